package app.ui.compose

import androidx.compose.foundation.clickable
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import app.ui.util.applyScaling

/**
 * The design system's text, with the parameters of [oneText]: the color, decoration and
 * alignment given here override the style's, and font size and line height follow the theme's
 * scaling.
 */
@Composable
fun OneText(
    text: String,
    color: Color,
    style: TextStyle,
    modifier: Modifier = Modifier,
    decoration: TextDecoration? = null,
    textAlign: TextAlign = TextAlign.Start,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    onClick: (() -> Unit)? = null,
) {
    val safeStyle = style.merge(TextStyle(
        color = color,
        fontSize = style.fontSize.applyScaling(),
        textDecoration = decoration,
        textAlign = textAlign,
        lineHeight = style.lineHeight.applyScaling(),
    ))
    Text(
        text = text,
        modifier = if (onClick != null) modifier.clickable(onClick = onClick) else modifier,
        style = safeStyle,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        onTextLayout = onTextLayout
    )
}
