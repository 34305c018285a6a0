/*
 * Renders a plain string or a list of TextInline values as styled Compose text, and every path
 * ends in oneTextAnnotated. The selectable variants wrap the plain variants in a
 * SelectionContainer. oneText and oneTextInlines each build an AnnotatedString and turn their own
 * click callback into one that takes a character offset. oneTextAnnotated merges the color,
 * decoration, alignment and scaled sizes into the style, then draws ClickableText when a click
 * callback exists and Text otherwise.
 */
package app.ui.compose

import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import de.fenvatec.szapp.core.shared.domain.entity.ContentReference
import app.article.ui.OneTextClickHandler
import app.content3.TextInline
import app.ui.extensions.toAnnotatedString
import app.ui.util.applyScaling

// Wraps the text in a SelectionContainer so it can be selected.
@Composable
fun selectableText(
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
    SelectionContainer {
        oneText(text = text, color = color, style = style, modifier = modifier, decoration = decoration,
            textAlign = textAlign, overflow = overflow, softWrap = softWrap, maxLines = maxLines,
            onTextLayout = onTextLayout, onClick = onClick)
    }
}

/**
 * Works like selectableText but for a list of inlines, and its click callback receives a
 * TextInline rather than nothing.
 */
@Composable
fun selectableInlines(
    textInlines: List<TextInline>,
    color: Color,
    style: TextStyle,
    modifier: Modifier = Modifier,
    decoration: TextDecoration? = null,
    textAlign: TextAlign = TextAlign.Start,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    onClick: ((TextInline) -> Unit)? = null,
) {
    // Every parameter is passed through unchanged, so selection is the only behaviour this layer
    // adds.
    SelectionContainer {
        oneTextInlines(textInlines = textInlines, color = color, style = style,
            modifier = modifier, decoration = decoration, textAlign = textAlign, overflow = overflow,
            softWrap = softWrap, maxLines = maxLines, onTextLayout = onTextLayout, onClick = onClick)
    }
}

/**
 * Turns a plain string into an AnnotatedString with no spans. It also turns the no-argument
 * onClick into the offset-taking callback that oneTextAnnotated expects.
 */
@Composable
fun oneText(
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
    val annotatedText = AnnotatedString(text)
    // A plain string has no placeholders, so no inline content is ever needed here.
    val inlineContent = emptyMap<String, InlineTextContent>()
    // The clicked character offset is ignored; any click on the text triggers onClick.
    val onClickValueIndex = remember(onClick) {
        // Because the wrapper is remembered with onClick as its key, recomposing with the same
        // onClick instance reuses the same wrapper. Passing a new lambda instance builds a new
        // wrapper.
        if (onClick == null) null else { _: Int -> onClick() }
    }
    oneTextAnnotated(text = annotatedText, color = color, style = style, modifier = modifier, decoration =
        decoration, textAlign = textAlign, overflow = overflow, softWrap = softWrap, maxLines = maxLines,
        inlineContent = inlineContent, onTextLayout = onTextLayout, onClick = onClickValueIndex)

}

/**
 * The same text under the name part of the callers use: [oneText] with the same parameters.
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
) = oneText(text = text, color = color, style = style, modifier = modifier, decoration = decoration,
    textAlign = textAlign, overflow = overflow, softWrap = softWrap, maxLines = maxLines,
    onTextLayout = onTextLayout, onClick = onClick)

/**
 * Concatenates the inlines into one AnnotatedString and gives click handling to
 * OneTextClickHandler, whose handleClick is passed as the offset callback. When no inline has a
 * content-reference mark, the text renders without click handling even if onClick is given.
 */
@Composable
fun oneTextInlines(
    textInlines: List<TextInline>,
    color: Color,
    style: TextStyle,
    modifier: Modifier = Modifier,
    decoration: TextDecoration? = null,
    textAlign: TextAlign = TextAlign.Start,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    onClick: ((TextInline) -> Unit)? = null,
) {
    // Each inline is appended in list order, so character offsets in the result follow that order.
    // An empty list yields empty text.
    val annotatedStringText =  buildAnnotatedString {
        textInlines.forEach {
            // Each inline gets the same color, and toAnnotatedString turns it into styled text.
            append(it.toAnnotatedString(color))
        }
    }

    // Keyed on textInlines, so a new list recomputes whether the text is clickable.
    val oneTextInlineWarning = remember(textInlines) { mutableStateOf(textInlines.any { it.hasLinkInline() }) }

    // The text only becomes clickable when at least one inline carries a content reference.
    val onClickValueIndex =
        if (oneTextInlineWarning.value) OneTextClickHandler(textInlines, onClick)::handleClick else null
    // Inlines produce no placeholders, so the inline content map is empty here as well.
    oneTextAnnotated(text = annotatedStringText, color = color, style = style, modifier =
        modifier, decoration = decoration, textAlign = textAlign, overflow = overflow,
        softWrap = softWrap, maxLines = maxLines, inlineContent = emptyMap(), onTextLayout =
            onTextLayout, onClick = onClickValueIndex)

}

// True if any mark of this inline is a content reference.
fun TextInline.hasLinkInline(): Boolean = marks.filterIsInstance<ContentReference>().isNotEmpty()

/**
 * Draws the text for every function above and is the only place where style merging and the choice
 * between clickable and plain text happen.
 */
@Composable
fun oneTextAnnotated(
    text: AnnotatedString,
    color: Color,
    style: TextStyle,
    modifier: Modifier = Modifier,
    decoration: TextDecoration? = null,
    textAlign: TextAlign = TextAlign.Start,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    inlineContent: Map<String, InlineTextContent> = emptyMap(),
    onTextLayout: (TextLayoutResult) -> Unit = {},
    onClick: ((Int) -> Unit)? = null
) {
    // Values in the built TextStyle take priority over the caller's style. The color always
    // replaces the style's color. A null decoration keeps the style's own decoration. textAlign
    // defaults to Start, which replaces the style's alignment unless the caller passes another
    // value. Font size and line height come from the style after applyScaling.
    val safeStyle = style.merge(TextStyle(
        color = color,
        fontSize = style.fontSize.applyScaling(),
        textDecoration = decoration,
        textAlign = textAlign,
        lineHeight = style.lineHeight.applyScaling(),
    ))
    // ClickableText gives the tapped character offset to onClick, and that offset is what
    // oneTextInlines relies on to find the tapped inline.
    if (onClick != null) {
        ClickableText(text = text, modifier = modifier, style = safeStyle, softWrap = softWrap,
            overflow = overflow, maxLines = maxLines, onTextLayout = onTextLayout, onClick =
                onClick)
    } else {
        // This branch handles no taps and is the one that receives inlineContent.
        Text(
            text = text,
            modifier = modifier,
            style = safeStyle,
            overflow = overflow,
            softWrap =  softWrap,
            maxLines =  maxLines,
            inlineContent = inlineContent,
            onTextLayout = onTextLayout
        )
    }
}
