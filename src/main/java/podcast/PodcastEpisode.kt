/*
 * Renders a podcast episode card: the episode image beside its title and podcast name, an optional
 * two-line description, and, when not collapsed, a play/pause control with progress. The public
 * overload gets a view model built with the episode as its parameter, collects its progress and
 * playback-status flows, and passes plain values plus play and pause callbacks to a private
 * stateless overload. That overload holds a flag set by its play wrapper, which makes the next
 * composition call InAppReview and then clear the flag.
 */
package podcast

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import audioplayer.ui.PlaybackButton
import audioplayer.ui.podcastEpisodeImageSize
import audioplayer.ui.podcastEpisodeSmallImageShapeRadius
import app.ui.compose.OneImage as oneImage
import app.ui.compose.oneText
import app.audioplayer.extensions.episodePlayPauseSize
import podcast2.PodcastEpisode as Episode
import podcast2.PlaybackState2 as PlaybackStatus
import podcast2.ProgressState
import app.ui.extensions.fadeOutIf
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import app.podcast.details.PlaybackProgress as EpisodeProgress
import playstore.compose.InAppReview
import app.theme.OneTheme
import app.content2.ApiTrackingSource
import app.podcast.viewmodel.PodcastDetailViewModel

/**
 * The default view model is resolved through Koin with the episode as its parameter, so callers
 * can pass their own to skip that lookup. trackingSource goes only to play; the review call always
 * uses ApiTrackingSource.Podcast.
 */
@Composable
fun PodcastEpisode(
    episode: Episode,
    isCollapsed: Boolean,
    modifier: Modifier = Modifier,
    trackingSource: ApiTrackingSource? = null,
    viewModel: PodcastDetailViewModel = koinViewModel(parameters = { parametersOf(episode) }),
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below its active state,
    // and each new value causes a recomposition.
    val progressState by viewModel.progressState.collectAsStateWithLifecycle()
    val playbackStatus by viewModel.playbackStatus.collectAsStateWithLifecycle()
    // Play is wrapped in a lambda so it can capture trackingSource, while pause is passed as a
    // bound reference.
    PodcastEpisode(
        episode = episode,
        isCollapsed = isCollapsed,
        playbackStatus = playbackStatus,
        progressState = progressState,
        onPlay = { viewModel.play(trackingSource) },
        onPause = viewModel::pause,
        modifier = modifier,
    )
}

@Composable
private fun PodcastEpisode(
    episode: Episode,
    isCollapsed: Boolean,
    playbackStatus: PlaybackStatus,
    progressState: ProgressState,
    onPlay: () -> Unit,
    onPause: () -> Unit,
    modifier: Modifier,
) {
    // Set when playback is started here; shows the review prompt once on the next composition.
    var playStarted by remember { mutableStateOf(false) }
    // Writing false here during composition schedules another recomposition, in which this branch
    // is skipped, so InAppReview is composed for a single pass per play.
    if (playStarted) {
        InAppReview(ApiTrackingSource.Podcast)
        playStarted = false
    }
    Column(modifier = modifier) {
        ImageRow(episode)
        val description = episode.description
        // A null description removes both the spacer and the text, but an empty string still
        // renders.
        if (description != null) {
            Spacer(Modifier.height(OneTheme.spacing.medium))
            // The description stays composed when collapsed and only gets the fadeOutIf modifier,
            // whereas the playback row below is removed entirely.
            oneText(
                text = description,
                color = OneTheme.colors.textSecondary,
                style = OneTheme.typography.body,
                modifier = Modifier.fadeOutIf(isCollapsed),
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
        }
        // When collapsed, the play control is absent, so playStarted can only become true while
        // expanded.
        if (!isCollapsed) {
            Spacer(Modifier.height(OneTheme.spacing.medium))
            PlaybackState(
                playbackStatus = playbackStatus,
                progressState = progressState,
                duration = episode.durationInSeconds,
                onPlay = remember(onPlay) {
                    {
                        // onPlay runs before the flag is set, so the review follows only a play
                        // requested through this button; remember keyed on onPlay rebuilds the
                        // wrapper only when a different callback arrives.
                        onPlay()
                        playStarted = true
                    }
                },
                onPause = onPause,
            )
        }
    }
}

@Composable
private fun ImageRow(episode: Episode) {
    Row {
        oneImage(
            url = episode.image,
            contentDescription = stringResource(2131886626),
            modifier = Modifier
                .padding(end = OneTheme.spacing.large)
                .size(OneTheme.spacing.podcastEpisodeImageSize)
                .clip(RoundedCornerShape(OneTheme.spacing.podcastEpisodeSmallImageShapeRadius)),
            contentScale = ContentScale.Crop,
        )
        // A null episodeTitle becomes an empty title, while podcastTitle is passed on as the
        // nullable subtitle.
        TitleColumn(episode.podcastTitle, episode.episodeTitle.orEmpty())
    }
}

@Composable
private fun TitleColumn(subtitle: String?, title: String) {
    Column {
        oneText(
            text = title,
            color = OneTheme.colors.textPrimary,
            style = OneTheme.typography.titleSmall,
            modifier = Modifier.padding(bottom = OneTheme.spacing.small),
            textAlign = TextAlign.Start,
        )
        // A null subtitle still composes an empty caption instead of being skipped.
        oneText(
            text = subtitle ?: "",
            color = OneTheme.colors.textTertiary,
            style = OneTheme.typography.caption,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
    }
}

@Composable
private fun PlaybackState(
    playbackStatus: PlaybackStatus,
    progressState: ProgressState,
    duration: Int?,
    onPlay: () -> Unit,
    onPause: () -> Unit,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Arguments are positional, so their order must match PlaybackButton's parameters, and
        // swapping the two string resources or the two callbacks would still compile.
        PlaybackButton(
            stringResource(2131886622),
            stringResource(2131886621),
            false,
            playbackStatus,
            onPlay,
            onPause,
            Modifier.size(OneTheme.spacing.episodePlayPauseSize(), OneTheme.spacing.episodePlayPauseSize()),
        )
        Spacer(Modifier.width(OneTheme.spacing.medium))
        // The duration may be null and is forwarded unchanged, next to the current progress.
        EpisodeProgress(progressState, duration)
    }
}
