/*
 * Draws an outlined, rectangular secondary button. Callers give only the label, an optional font
 * family, the enabled state and the click handler. The colors, border, typography and padding all
 * come from OneTheme. The enabled flag goes to AppButton and also picks the border color, so the
 * outline and the button's enabled state stay in step.
 */
package buttons

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.theme.OneTheme

@Composable
public fun OneButtonSecondary(
    text: String,
    modifier: Modifier = Modifier,
    fontFamily: FontFamily? = null,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    val shape = RectangleShape
    // outlinedButtonColors takes its arguments by position as background, content and disabled
    // content colors. Reordering these three theme values would swap which one fills the button
    // and which one colors the label.
    val colors =
        ButtonDefaults.outlinedButtonColors(
            OneTheme.colors.secondaryButtonBackground,
            OneTheme.colors.secondaryButtonContent,
            OneTheme.colors.disabledContent,
        )
    // The outline takes the content color, or the disabled color when the button is disabled.
    val border =
        BorderStroke(
            1.5.dp,
            if (enabled) OneTheme.colors.secondaryButtonContent else OneTheme.colors.disabledContent,
        )
    // The caller's modifier is chained after Modifier.wrapContentSize(), so anything the caller passes is
    // applied on top of it.
    AppButton(
        onClick = onClick,
        modifier = Modifier.wrapContentSize().then(modifier),
        enabled = enabled,
        shape = shape,
        border = border,
        colors = colors,
    ) {
        // The theme's button padding goes on the label inside the button, not on the button's
        // modifier. A caller's modifier therefore adds to this inner spacing and cannot replace
        // it.
        val style = OneTheme.typography.secondaryButton
        AppButtonText(
            text = text,
            style = style,
            modifier =
                Modifier.padding(
                    horizontal = OneTheme.dimensions.buttonHorizontalPadding,
                    vertical = OneTheme.dimensions.buttonVerticalPadding,
                ),
            fontFamily = fontFamily,
        )
    }
}
