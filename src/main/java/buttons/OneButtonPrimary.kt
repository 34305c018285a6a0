/*
 * Wraps Material's Button with the theme's primary colours and gives it a padded label in the
 * button typography. The label's colour is chosen from enabled here rather than taken from the
 * button's content colour.
 */
package buttons

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import app.theme.OneTheme
import app.ui.compose.OneText

/**
 * Square-cornered primary button: filled with the theme's primary colour, text in onPrimary.
 */
@Composable
public fun OneButtonPrimary(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // This colour goes straight to the text, so the label switches to disabledContent whenever
    // enabled is false, whatever colours the button passes down.
    val contentColor = if (enabled) OneTheme.colors.onPrimary else OneTheme.colors.disabledContent
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = RectangleShape,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = OneTheme.colors.primary,
            contentColor = OneTheme.colors.onPrimary,
        ),
    ) {
        // The padding sits on the text, so the button grows around the label by the theme's
        // horizontal and vertical button padding.
        OneText(
            text = text,
            color = contentColor,
            style = OneTheme.typography.button,
            modifier = Modifier.padding(
                horizontal = OneTheme.dimensions.buttonHorizontalPadding,
                vertical = OneTheme.dimensions.buttonVerticalPadding,
            ),
        )
    }
}
