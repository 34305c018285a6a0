/*
 * Builds a small underlined text button. It fixes the typography, the enabled and disabled colors
 * and a 1 dp underline border, then hands the rest to the shared styledOneButtonText builder.
 */
package buttons

import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.OneTheme

/**
 * icon and underline default to null and are passed through to the builder unchanged.
 */
@Composable
fun OneButtonUnderlinedTextSmall(
    text: String,
    modifier: Modifier = Modifier,
    icon: Painter? = null,
    underline: Dp? = null,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // The underline's offset from the text comes from the theme, while its thickness is fixed at 1
    // dp whatever the theme.
    styledOneButtonText(
        title = text,
        modifier = modifier,
        textStyle = OneTheme.typography.underlinedButtonSmall,
        colors = ButtonDefaults.textButtonColors(
            contentColor = OneTheme.colors.underlinedButtonText,
            disabledContentColor = OneTheme.colors.buttonTextDisabled,
        ),
        border = UnderlineStyle(
            spacing = OneTheme.dimensions.underlineOffset,
            thickness = 1.dp
        ),
        icon = icon,
        underLineSize = underline,
        enabled = enabled,
        onClick = onClick
    )
}
