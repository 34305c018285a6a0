/*
 * Builds an underlined text button by forwarding to the general OneButtonText overload. It passes
 * the theme's underlined text-button style, the standard text-button colors with a disabled color,
 * and an UnderlineStyle built from the theme's underline spacing and 1.5 dp.
 */
package buttons

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.OneTheme

@Composable
public fun OneButtonUnderlinedText(
    text: String,
    modifier: Modifier = Modifier,
    fontFamily: FontFamily? = null,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // maxLines, overflow and horizontal padding are not passed, so OneButtonText's single-line
    // ellipsis and theme padding defaults apply.
    OneButtonText(
        text = text,
        textStyle = OneTheme.typography.underlinedTextButton,
        colors =
            ButtonDefaults.textButtonColors(
                contentColor = OneTheme.colors.textButtonContent,
                disabledContentColor = OneTheme.colors.disabledContent,
            ),
        modifier = modifier,
        fontFamily = fontFamily,
        underline = UnderlineStyle(OneTheme.dimensions.underlineSpacing, 1.5.dp),
        enabled = enabled,
        onClick = onClick,
    )
}
