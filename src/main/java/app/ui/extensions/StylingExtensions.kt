/*
 * Builds a styled AnnotatedString from inline text by giving the whole text one base color, then
 * mapping each mark through toSpanStyle to a theme span style laid over the full text.
 */
package app.ui.extensions

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import app.content3.EmptyMark
import app.content3.ContentItem
import app.content3.Placeholder
import app.content3.TextInline
import app.content3.TextPhone
import de.fenvatec.szapp.core.shared.domain.entity.ContentReference
import app.theme.OneTheme

@Composable
fun TextInline.toAnnotatedString(color: Color): AnnotatedString {
    return buildAnnotatedString {
        append(text)
        // Added before the mark styles over the full text, so any color they set takes precedence
        // over this color.
        addStyle(SpanStyle(color = color), 0, text.length)
        // Each mark covers the same full range, so a later mark's style wins over an earlier one
        // for any attribute both set.
        for (annotation in marks) {
            annotation.toSpanStyle()
                ?.let { addStyle(it, 0, this@toAnnotatedString.text.length) }
        }
    }
}

@Composable
fun ContentItem.toSpanStyle(): SpanStyle? {
    // Item types without a match return null, which the caller skips.
    return when (this) {
        is TextPhone, is ContentReference -> OneTheme.spanStyles.getTertiaryColor()
        is EmptyMark -> OneTheme.spanStyles.getPrimaryColor()
        is Placeholder -> OneTheme.spanStyles.getSecondaryColor()
        else -> null
    }
}
