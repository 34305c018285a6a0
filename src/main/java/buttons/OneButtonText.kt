/*
 * Three OneButtonText overloads build text buttons on AppButton. The first takes an explicit style
 * and colors and can underline the label and override its horizontal padding. The second fills in
 * OneTheme's text-button style and colors and forwards to the first. The third skips the first and
 * places a tinted icon after the label. Every overload chains the caller's modifier after
 * wrapContentSize.
 */
package buttons

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.foundation.Image
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import app.theme.OneTheme

/**
 * This is the general form. By default the label is a single line cut with an ellipsis. Passing
 * null for underline leaves the label without any underline modifier.
 */
@Composable
public fun OneButtonText(
    text: String,
    textStyle: TextStyle,
    colors: ButtonColors,
    modifier: Modifier = Modifier,
    maxLines: Int = 1,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    fontFamily: FontFamily? = null,
    underline: UnderlineStyle? = null,
    horizontalPadding: Dp? = null,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    AppButton(
        onClick = onClick,
        modifier = Modifier.wrapContentSize().then(modifier),
        enabled = enabled,
        colors = colors,
    ) {
        // Without an explicit padding the theme's text button padding is used.
        val paddedModifier =
            Modifier.padding(horizontal = horizontalPadding ?: OneTheme.dimensions.textButtonHorizontalPadding)
        // With an UnderlineStyle, the underline is chained after the padding using the style's
        // spacing and thickness. Its color comes from LocalContentColor.current, read inside the
        // button's content lambda, so it follows whatever content color is in effect there rather
        // than a fixed theme color.
        val textModifier =
            underline?.let {
                paddedModifier.underline(it.spacing, it.thickness, LocalContentColor.current)
            } ?: paddedModifier
        // These arguments go by position, so reordering AppButtonText's parameters would silently
        // change what each one means here.
        AppButtonText(text, textStyle, textModifier, maxLines, overflow, fontFamily)
    }
}

/**
 * This overload supplies the theme's text-button style and colors, including the disabled content
 * color. It passes no underline or padding, so the first overload's null defaults apply.
 */
@Composable
public fun OneButtonText(
    text: String,
    modifier: Modifier = Modifier,
    maxLines: Int = 1,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    fontFamily: FontFamily? = null,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    OneButtonText(
        text = text,
        textStyle = OneTheme.typography.textButton,
        colors =
            ButtonDefaults.textButtonColors(
                contentColor = OneTheme.colors.textButtonContent,
                disabledContentColor = OneTheme.colors.disabledContent,
            ),
        modifier = modifier,
        maxLines = maxLines,
        overflow = overflow,
        fontFamily = fontFamily,
        enabled = enabled,
        onClick = onClick,
    )
}

/**
 * A text button with [icon] after the label, in the theme's text-button style (the read-articles
 * list's "delete all"); [maxLines] and [textAlign] apply to the label.
 */
@Composable
public fun OneButtonText(
    text: String,
    modifier: Modifier,
    maxLines: Int,
    textAlign: TextAlign,
    icon: Painter,
    onClick: () -> Unit,
) = AppButton(
    onClick = onClick,
    modifier = Modifier.wrapContentSize().then(modifier),
    colors = ButtonDefaults.textButtonColors(contentColor = OneTheme.colors.textButtonContent),
) {
    // copy merges textAlign into the theme's text-button style and leaves every other attribute of
    // that style unchanged.
    AppButtonText(
        text = text,
        style = OneTheme.typography.textButton.copy(textAlign = textAlign),
        modifier = Modifier.padding(horizontal = OneTheme.dimensions.textButtonHorizontalPadding),
        maxLines = maxLines,
    )
    // A null contentDescription marks the icon as decorative, so only the label is announced. The
    // tint reads LocalContentColor.current so the icon matches the label's color.
    Image(painter = icon, contentDescription = null, colorFilter = ColorFilter.tint(LocalContentColor.current))
}
