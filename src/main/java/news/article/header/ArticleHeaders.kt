/*
 * Builds the Compose pieces of an article header: a published-date and reading-time line, author,
 * headline, kicker, summary and a text-to-speech button. Plain strings go through selectableText
 * and inline Text content through selectableInlines, each styled with OneTheme colors and
 * typography. Author maps clicked inlines to EventInfo and passes them to the caller's
 * handleEvent. TextToSpeech shows the player state from a PlaybackViewModel and sends play and
 * pause back to it.
 */
package news.article.header

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.content3.Text
import app.content3.TextInline
import app.navigation7.EventInfo
import app.navigation7.NavigationTargetMapper
import app.podcast.viewmodel.PlaybackViewModel
import app.R as Res
import app.theme.OneTheme
import app.ui.compose.selectableInlines
import app.ui.compose.selectableText
import audioplayer.ui.PlaybackButton
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import podcast2.PlayableEpisode

/**
 * Test tag on the reading-time text, so it exists only when a reading time is given.
 */
val readingTimeKey = "reading_time_in_minutes"

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ArticleTopLineInfo(
    dateTime: Date,
    readingTimeInMinutes: Int?,
    modifier: Modifier = Modifier,
) {
    // The pattern gives the day without a leading zero, the full month name in the device locale,
    // a four-digit year and 24-hour time. A new formatter is built on each recomposition.
    val simpleDateFormat = SimpleDateFormat("d. MMMM yyyy, HH:mm", Locale.getDefault())
    val date = simpleDateFormat.format(dateTime)
    // The formatted date fills the format argument of the published string resource.
    val publishedText = stringResource(Res.string.published, date)

    // FlowRow moves the reading time to the next line when both texts don't fit in one row.
    FlowRow(modifier = modifier) {
        selectableText(
            text = publishedText,
            color = OneTheme.colors.textSecondary,
            style = OneTheme.typography.captionStyle,
        )

        // Null hides both the spacer and the text. Zero still shows a reading time of 0.
        if (readingTimeInMinutes != null) {
            Spacer(Modifier.width(OneTheme.dimensions.spacing))

            selectableText(
                stringResource(Res.string.reading_time, readingTimeInMinutes.toString()),
                color = OneTheme.colors.textSecondary,
                style = OneTheme.typography.captionStyle,
                modifier = Modifier.testTag(readingTimeKey),
            )
        }
    }
}

@Composable
fun Author(
    text: Text,
    handleEvent: (EventInfo) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Clicking an inline piece forwards the event for its first link
    val onInlineClick = remember(handleEvent) {
        { textInline: TextInline ->
            NavigationTargetMapper.mapFirstLink(textInline)?.let(handleEvent) ?: Unit
        }
    }

    // The click lambda is rebuilt only when handleEvent changes. Inlines without a link map to
    // null, so their clicks do nothing.
    selectableInlines(
        textInlines = text.content,
        color = OneTheme.colors.authorColor,
        style = OneTheme.typography.authorStyle,
        modifier = modifier,
        onClick = onInlineClick,
    )
}

@Composable
fun Headline(
    text: String,
    modifier: Modifier = Modifier,
) {
    selectableText(
        text = text,
        color = OneTheme.colors.headlineColor,
        style = OneTheme.typography.headlineStyle,
        modifier = modifier,
    )
}

@Composable
fun Kicker(
    text: String,
    modifier: Modifier = Modifier,
) {
    selectableText(
        text = text,
        color = OneTheme.colors.kickerColor,
        style = OneTheme.typography.kickerStyle,
        modifier = modifier,
    )
}

@Composable
fun Summary(
    text: Text,
    modifier: Modifier = Modifier,
) {
    // No onClick is passed, so links in the summary are not forwarded as navigation events.
    selectableInlines(
        textInlines = text.content,
        color = OneTheme.colors.summaryColor,
        style = OneTheme.typography.summaryStyle,
        modifier = modifier,
    )
}

@Composable
fun TextToSpeech(
    textToSpeech: PlayableEpisode,
    modifier: Modifier = Modifier,
    playbackViewModel: PlaybackViewModel = koinViewModel {
        // By default the ViewModel comes from Koin with this episode as its parameter.
        parametersOf(textToSpeech)
    },
) {
    // Collection pauses while the lifecycle is below STARTED. Each new state recomposes the
    // button.
    val playbackState by playbackViewModel.playerState.collectAsStateWithLifecycle()

    PlaybackButton(
        playText = stringResource(Res.string.play_accessibility),
        pauseText = stringResource(Res.string.play_audio_version),
        drawLabel = true,
        buttonState = playbackState,
        play = { playbackViewModel.play() },
        pause = { playbackViewModel.pause() },
        modifier = modifier,
    )
}
