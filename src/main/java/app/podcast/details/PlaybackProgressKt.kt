/*
 * Renders an episode's playback-progress row from its ProgressState: Initial shows the duration,
 * InProgress shows remaining time and a progress bar, Finished shows the duration with a checkmark
 * and label, and Unknown shows nothing. The private helpers emit sibling elements with no wrapping
 * container, so the caller's layout decides how they are arranged.
 */
package app.podcast.details

import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.audioplayer.extensions.episodeProgressBarWidth
import app.theme.OneTheme
import app.ui.compose.oneText
import app.ui.compose.renderIcon
import androidx.compose.ui.text.style.TextAlign
import media.text.getDurationText
import podcast2.ProgressState

@Composable
fun PlaybackProgress(
    progressState: ProgressState,
    duration: Int?,
) {
    // Duration is only used by Initial and Finished; InProgress takes its remaining seconds from
    // the state itself.
    when (progressState) {
        is ProgressState.Initial -> PlaybackStateInitialContent(duration)
        is ProgressState.InProgress -> PlaybackStateProgressContent(progressState)
        is ProgressState.Finished -> PlaybackStateFinishedContent(duration)
        is ProgressState.Unknown -> {}
    }
}

@Composable
private fun PlaybackStateFinishedContent(duration: Int?) {
    // A null duration drops only the time text; the spacer, checkmark and label still render, so
    // the row then starts with the spacer.
    if (duration != null) {
        oneText(
            text = getDurationText(duration),
            color = OneTheme.colors.secondaryText,
            style = OneTheme.typography.caption,
            textAlign = TextAlign.Start,
        )
    }
    val theme = OneTheme
    Spacer(
        Modifier.width(theme.dimensions.textSpacing),
    )
    // The content description reuses the visible label's string resource, and the test tag lets UI
    // tests find the checkmark.
    renderIcon(
        icon = painterResource(2131231025),
        contentDescription = stringResource(2131886620),
        modifier = Modifier.testTag("checkmark-test-tag"),
        tint = theme.colors.highlight,
    )
    Spacer(
        Modifier.width(theme.dimensions.iconSpacing),
    )
    oneText(
        text = stringResource(2131886620),
        color = OneTheme.colors.highlight,
        style = OneTheme.typography.caption,
        textAlign = TextAlign.Start,
    )
}

@Composable
private fun PlaybackStateInitialContent(duration: Int?) {
    // With a null duration this composable emits nothing at all.
    if (duration != null) {
        oneText(
            text = getDurationText(duration),
            color = OneTheme.colors.secondaryText,
            style = OneTheme.typography.caption,
            textAlign = TextAlign.Start,
        )
    }
}

@Composable
private fun PlaybackStateProgressContent(progressState: ProgressState.InProgress) {
    val appTheme = OneTheme
    val remaining = getDurationText(progressState.progress.remainingSeconds)
    // The formatted remaining time is passed as a format argument into the string resource.
    val enClosure = stringResource(2131886619, remaining)
    oneText(
        text = enClosure,
        color = OneTheme.colors.secondaryText,
        style = OneTheme.typography.caption,
        textAlign = TextAlign.Start,
    )
    Spacer(Modifier.width(appTheme.dimensions.textSpacing))
    // The bar's fill comes straight from progress.fraction, and its width comes from the
    // episodeProgressBarWidth extension on the theme dimensions.
    LinearProgressIndicator(
        progressState.progress.fraction,
        Modifier
            .width(appTheme.dimensions.episodeProgressBarWidth())
            .testTag("progress-bar-test-tag"),
        appTheme.colors.highlight,
        appTheme.colors.progressTrack,
        StrokeCap.Round,
    )
}
