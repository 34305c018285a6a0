package news.teaser.text

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import app.theme.OneTheme
import app.ui.compose.oneText
import teaser2.formatRelativeTime
import java.time.Duration
import java.time.Instant

/**
 * A byline for a teaser.
 *
 * @param byline Byline.
 * @param modifier [Modifier].
 * @param color Text color.
 * @param style Text style.
 * @param maxLines Maximum number of lines.
 */
@Composable
fun TextElementByline(
    byline: String,
    modifier: Modifier = Modifier,
    color: Color = OneTheme.colors.bylineText,
    style: TextStyle = OneTheme.typography.byline,
    maxLines: Int = Int.MAX_VALUE,
    textAlign: TextAlign = TextAlign.Unspecified,
) {
    // The test tag is appended after the caller's modifier, so tests can find every byline by that
    // tag.
    oneText(
        byline,
        color = color,
        style = style,
        modifier = modifier.testTag("test-tag-by-line"),
        textAlign = textAlign,
        maxLines = maxLines
    )
}

/**
 * A publication date for a teaser.
 *
 * @param instant Instant to format.
 * @param color Text color.
 * @param style Text style.
 */
@Composable
fun TextElementPublicationDate(
    instant: Instant,
    color: Color = getTextColoring(instant),
    style: TextStyle = OneTheme.typography.publicationDate,
) {
    oneText(
        formatRelativeTime(LocalContext.current, instant),
        color = color,
        style = style,
        modifier = Modifier
            .padding(end = OneTheme.dimensions.textSpacing)
            .testTag("test-tag-publication-date")
    )
}

/**
 * Highlight recent publication dates.
 *
 * @param publicationDateTime The date of publication.
 * @return Text color.
 */
@Composable
fun getTextColoring(publicationDateTime: Instant): Color {
    // Reads the clock during composition, so the color is only re-evaluated on recomposition, not
    // as time passes.
    val durationInMinutes = Duration
        .between(publicationDateTime, Instant.now())
        .toMinutes()

    // toMinutes truncates, so 10 min 59 s counts as 10 and is still highlighted. A publication
    // time in the future gives a negative count and is highlighted too.
    return if (durationInMinutes <= 10) OneTheme.colors.highlightText
    else OneTheme.colors.dateText
}
