/*
 * Draws a full-width clickable row made of a tinted icon and one line of text, and shortens the
 * text in its middle when it is estimated not to fit. ClickableSearchIconText passes its text
 * through truncateTextWithEllipsis before rendering. That helper measures the text against a width
 * built from the screen width and theme dimensions. The caller's modifier styles the inner row,
 * not the click area.
 */
package search.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.OneTheme
import app.theme.contentWidth
import app.theme.defaultIconSize
import app.ui.compose.ClickBoxContainer
import app.ui.compose.oneText
import app.ui.compose.renderIcon

@Composable
fun ClickableSearchIconText(
    text: String,
    iconResId: Int,
    color: Color,
    textStyle: TextStyle,
    onEntryClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    val icon = painterResource(iconResId)
    // The click area always fills the width and carries a fixed test tag. The caller's modifier is
    // chained only onto the Row after its vertical padding.
    ClickBoxContainer(
        modifier = Modifier
            .fillMaxWidth()
            .testTag("clickable-search-icon-text-test-tag"),
        onClick = onEntryClicked
    ) {
        Row(
            modifier = Modifier
                .padding(vertical = OneTheme.dimensions.searchIconPadding)
                .then(modifier),
            verticalAlignment = Alignment.CenterVertically
        ) {
            renderIcon(
                icon,
                text,
                Modifier.size(OneTheme.dimensions.defaultIconSize),
                tint = OneTheme.colors.searchIcon
            )
            Spacer(Modifier.width(OneTheme.dimensions.searchTermSpacing))
            // The text arrives already shortened in the middle. maxLines and Ellipsis still clip
            // at the end if the character estimate leaves it too wide.
            oneText(
                text = truncateTextWithEllipsis(text, textStyle),
                color = color,
                style = textStyle,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

/**
 * Truncates the text with ellipsis (...) if it exceeds the available screen width.
 * In the middle of the text, ellipsis will be added.
 */
@Composable
private fun truncateTextWithEllipsis(text: String, style: TextStyle): String {
    // The measurer is remembered, so the same instance is reused across recompositions.
    val textMeasurer = rememberTextMeasurer()
    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    // The theme's contentWidth is scaled by the screen width in dp, then turned into a Dp value.
    val contentAreaWidth = (OneTheme.dimensions.contentWidth * screenWidthDp)
.dp
    val iconSize = OneTheme.dimensions.defaultIconSize
    val textEndPadding = OneTheme.dimensions.textEndPadding
    // This is the width left for the text: the content area minus the icon size and the end
    // padding.
    val maxWidth = contentAreaWidth - iconSize - textEndPadding
    val maxWidthInPx = with(LocalDensity.current) { maxWidth.toPx() }
    val textWidth: Float = textMeasurer.measure(
        text = text,
        style = style
    ).size.width.toFloat()
    // This assumes every character has the same average width. For example, 40 characters
    // measuring 800 px against a 400 px limit give 40 * 0.5 = 20 characters.
    val charPosition = if (textWidth > maxWidthInPx) {
        (text.length * (maxWidthInPx / textWidth)).toInt()
    } else {
        text.length
    }

    // When the text fits, charPosition equals the length, and the text is returned unchanged.
    return if (text.length > charPosition) {
        // Integer division drops any remainder. For charPosition 20 this gives (20 - 3) / 2 = 8
        // characters on each side, so the result is 8 + 3 + 8 = 19 characters.
        val leftChars = (charPosition - 3) / 2
        val rightChars = (charPosition - 3) / 2
        text.take(leftChars) + "..." + text.takeLast(rightChars)
    } else {
        text
    }
}
