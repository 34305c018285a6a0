/*
 * Draws one episode row: a cropped, rounded image, then a column with the title, the subtitle and
 * a progress bar. The progress comes from the view model's episodesFlow, collected with the
 * lifecycle, and the episode's duration is converted from milliseconds to whole seconds. A tap
 * only passes this row's tracking data to the view model.
 */
package app.podcast.recent

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.podcast.details.PlaybackProgress
import app.podcast.viewmodel.PodcastViewModelBase
import app.theme.OneTheme
import app.ui.compose.OneImage
import app.ui.compose.oneText
import audioplayer.ui.podcastEpisodeImageSize
import audioplayer.ui.podcastEpisodeSmallImageShapeRadius
import audioplayer.ui.podcastRecentTitleMinHeight
import playback.PlayerAction.PlaybackStateAction.Play.OptionalTrackingData
import podcast2.PodcastEpisodeItem

/**
 * One row of the active-episodes module: the episode's image, title, subtitle and progress; a tap
 * plays it on, handing the view model the row's tracking data.
 */
@Composable
fun ActivePodcastEpisode(
    episode: PodcastEpisodeItem,
    optionalTrackingData: OptionalTrackingData,
    viewModel: PodcastViewModelBase,
) {
    // progressState is the current value of episodesFlow and is passed on unchanged to
    // PlaybackProgress.
    val progressState by viewModel.episodesFlow.collectAsStateWithLifecycle()
    // The click area covers the whole row, image and texts alike.
    Row(Modifier.clickable { viewModel.setTrackingData(optionalTrackingData) }) {
        // A null contentDescription marks the image as decorative for accessibility; the title
        // beside it carries the meaning.
        OneImage(
            url = episode.imageUrl,
            contentDescription = null,
            modifier = Modifier
                .padding(end = OneTheme.spacing.medium)
                .size(OneTheme.dimensions.podcastEpisodeImageSize)
                .clip(RoundedCornerShape(OneTheme.dimensions.podcastEpisodeSmallImageShapeRadius)),
            contentScale = ContentScale.Crop,
        )
        Column {
            // The minimum height keeps a short title from shrinking the row; a long title stops
            // after two lines with an ellipsis.
            oneText(
                text = episode.title.orEmpty(),
                color = OneTheme.colors.textPrimary,
                style = OneTheme.typography.titleSmall,
                modifier = Modifier.defaultMinSize(minHeight = OneTheme.dimensions.podcastRecentTitleMinHeight),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
            // A null title or subtitle shows as empty text rather than failing.
            oneText(
                text = episode.subTitle.orEmpty(),
                color = OneTheme.colors.textTertiary,
                style = OneTheme.typography.caption,
                maxLines = 1,
            )
            // Integer division drops the remainder, so 125999 ms gives 125 seconds before toInt
            // narrows it.
            PlaybackProgress(progressState, (episode.durationInMs / 1000).toInt())
        }
    }
}
