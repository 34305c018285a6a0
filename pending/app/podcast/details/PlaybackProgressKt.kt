package app.podcast.details

import A0.x0_2
import J.P_2
import X.f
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
import m1.j_2
import media.text.getDurationText
import podcast2.ProgressState

@Composable
fun PlaybackProgress(
    progressState: ProgressState,
    duration: Int?,
) {
    // Initial and Finished show the total duration, while InProgress shows the remaining time
    // instead.
    when (progressState) {
        is ProgressState.Initial -> PlaybackStateInitialContent(duration)
        is ProgressState.InProgress -> PlaybackStateProgressContent(progressState)
        is ProgressState.Finished -> PlaybackStateFinishedContent(duration)
    }
}

@Composable
private fun PlaybackStateFinishedContent(duration: Int?) {
    // A null duration drops only the duration text; the checkmark and label still render.
    if (duration != null) {
        oneText(
            text = getDurationText(duration),
            color = OneTheme.colors.secondaryText,
            style = OneTheme.typography.caption,
            textAlign = j_2.b.f(),
        )
    }
    val theme = OneTheme
    P_2.a(
        Modifier.width(theme.dimensions.textSpacing),
    )
    // The same string resource serves as this icon's content description and as the visible label
    // below, so both always carry the same text.
    renderIcon(
        imagePainter = painterResource(2131231025),
        contentDescription = stringResource(2131886620),
        modifier = Modifier.testTag("checkmark-test-tag"),
        colorFilter = theme.colors.highlight,
    )
    P_2.a(
        Modifier.width(theme.dimensions.iconSpacing),
    )
    oneText(
        text = stringResource(2131886620),
        color = OneTheme.colors.highlight,
        style = OneTheme.typography.caption,
        textAlign = j_2.b.f(),
    )
}

@Composable
private fun PlaybackStateInitialContent(duration: Int?) {
    if (duration != null) {
        oneText(
            text = getDurationText(duration),
            color = OneTheme.colors.secondaryText,
            style = OneTheme.typography.caption,
            textAlign = j_2.b.f(),
        )
    }
}

@Composable
private fun PlaybackStateProgressContent(progressState: ProgressState.InProgress) {
    val appTheme = OneTheme
    val remaining = getDurationText(progressState.progress.remainingDuration)
    // The formatted remaining time is inserted as the format argument of the string resource.
    val enClosure = stringResource(2131886619, remaining)
    oneText(
        text = enClosure,
        color = OneTheme.colors.secondaryText,
        style = OneTheme.typography.caption,
        textAlign = j_2.b.f(),
    )
    P_2.a(Modifier.width(appTheme.dimensions.textSpacing))
    // The fraction is passed on unchanged, with no clamping here; the width comes from
    // episodeProgressBarWidth so all episode rows match.
    f(
        progressState.progress.fraction,
        Modifier
            .width(episodeProgressBarWidth(appTheme.dimensions))
            .testTag("progress-bar-test-tag"),
        appTheme.colors.highlight,
        appTheme.colors.progressTrack,
        x0_2.b.b(),
    )
}
