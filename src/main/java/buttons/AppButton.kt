package buttons

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.OneTheme
import app.ui.compose.oneText

/**
 * The underline under a text button's label: [spacing] below the text, [thickness] thick.
 */
data class UnderlineStyle(val spacing: Dp, val thickness: Dp)

/**
 * Draws a line of [thickness] in [color] [spacing] below the bottom of the content.
 */
fun Modifier.underline(spacing: Dp, thickness: Dp, color: Color): Modifier = drawBehind {
    val y = size.height + spacing.toPx()
    drawLine(color, Offset(0f, y), Offset(size.width, y), thickness.toPx())
}

/**
 * The flat button every button of the design system draws through.
 */
@Composable
fun AppButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = MaterialTheme.shapes.small,
    border: BorderStroke? = null,
    colors: ButtonColors,
    content: @Composable RowScope.() -> Unit,
) = Button(
    onClick = onClick,
    modifier = modifier,
    enabled = enabled,
    elevation = null,
    shape = shape,
    border = border,
    colors = colors,
    content = content,
)

/**
 * A button's label in the button's content colour; [fontFamily] replaces the style's when given.
 */
@Composable
fun AppButtonText(
    text: String,
    style: TextStyle,
    modifier: Modifier = Modifier,
    maxLines: Int = 1,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    fontFamily: FontFamily? = null,
) = oneText(
    text = text,
    color = LocalContentColor.current,
    style = if (fontFamily != null) style.copy(fontFamily = fontFamily) else style,
    modifier = modifier,
    overflow = overflow,
    maxLines = maxLines,
)

/**
 * A text button with an optional [icon] after the label and an optional underline ([border]);
 * [underLineSize], when given, replaces the underline's thickness.
 */
@Composable
fun styledOneButtonText(
    title: String,
    textStyle: TextStyle,
    colors: ButtonColors,
    modifier: Modifier = Modifier,
    border: UnderlineStyle? = null,
    icon: Painter? = null,
    underLineSize: Dp? = null,
    enabled: Boolean = true,
    onClick: () -> Unit,
) = AppButton(
    onClick = onClick,
    modifier = Modifier.wrapContentSize().then(modifier),
    enabled = enabled,
    colors = colors,
) {
    val textModifier = Modifier.padding(horizontal = OneTheme.dimensions.textButtonHorizontalPadding)
    AppButtonText(
        text = title,
        style = textStyle,
        modifier = border?.let {
            textModifier.underline(it.spacing, underLineSize ?: it.thickness, LocalContentColor.current)
        } ?: textModifier,
    )
    icon?.let { Image(painter = it, contentDescription = null, colorFilter = ColorFilter.tint(LocalContentColor.current)) }
}

/**
 * The underlined text button in body size, with an optional icon after the label.
 */
@Composable
fun oneButtonUnderlinedTextBody(
    text: String,
    modifier: Modifier = Modifier,
    icon: Painter? = null,
    enabled: Boolean = true,
    onClick: () -> Unit,
) = styledOneButtonText(
    title = text,
    textStyle = OneTheme.typography.underlinedTextButton,
    colors = androidx.compose.material.ButtonDefaults.textButtonColors(
        contentColor = OneTheme.colors.underlinedButtonText,
        disabledContentColor = OneTheme.colors.buttonTextDisabled,
    ),
    modifier = modifier,
    border = UnderlineStyle(OneTheme.dimensions.underlineSpacing, 1.5.dp),
    icon = icon,
    enabled = enabled,
    onClick = onClick,
)
