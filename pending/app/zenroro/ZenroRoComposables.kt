/*
 * Holds ready-made @Composable lambdas in object properties. One shows the empty-state message for
 * the latest-episodes list. Another stacks renderLatestPodcastEpisodesContent in filled, empty,
 * error and loading variants, separated by dividers. Each lambda is created once when the object
 * initializes, so every getter call returns the same instance. The variants pass no-op callbacks
 * and fixed headlines, so they show layout only and change no state.
 */
package app.zenroro

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.R
import app.jalrolin.swipeElementHorizontalPaddingInDp
import app.theme.oneThemePreview
import kotlinx.collections.immutable.toImmutableList
import podcast2.PodcastEpisode
import ui.podcast.episodes.renderSwipeablePodcastEpisodesEmptyState

// Shared composable lambdas for the latest podcast episodes section and its previews.
object ZenroRoComposables {
    /**
     * Returns the stored empty-state lambda rather than building a new one, so repeated calls give
     * an identical reference.
     */
    fun getIconComposable() = iconComposable

    /**
     * The label comes from stringResource inside the lambda, so it resolves against the current
     * configuration each time it composes. The horizontal inset comes from the same
     * swipeElementHorizontalPaddingInDp helper used for swipe elements.
     */
    private val iconComposable = @Composable {
        renderSwipeablePodcastEpisodesEmptyState(
            stringResource(R.string.general_latest_episodes_empty_state_label),
            Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = swipeElementHorizontalPaddingInDp()
                ),
        )
    }

    fun getPreviewComposable() = previewComposable

    private val previewComposable = @Composable {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The last two arguments follow the named ones by position, so they bind to whichever
            // parameters come next in the renderer's signature. Each call here must be updated if
            // that parameter order changes.
            renderLatestPodcastEpisodesContent(
                mainViewHeadlineText = "Neueste Folgen",
                hideHeadline = false,
                podcastEpisodes = listOf(
                    PodcastEpisode(
                        "lorem",
                        "quaestio",
                        "Title of the podcast",
                        "Title of the episode",
                        "A Very Long Description",
                        "15.04.2024",
                        null,
                        "https://picsum.photos/200",
                        1123,
                        false
                    ),
                ).toImmutableList(),
                mainViewIsLoading = false,
                mainViewIsError = false,
                hideMainViewItems = {},
                showSettings = { },
                { _, _ -> },
                {},
            )
            Divider()
            renderLatestPodcastEpisodesContent(
                mainViewHeadlineText = "Latest Episodes - Empty State",
                hideHeadline = false,
                podcastEpisodes = emptyList<PodcastEpisode>().toImmutableList(),
                mainViewIsLoading = false,
                mainViewIsError = false,
                hideMainViewItems = {},
                showSettings = {},
                { _, _ -> },
                {},
            )
            Divider()
            renderLatestPodcastEpisodesContent(
                mainViewHeadlineText = "Latest Episodes - Error State",
                hideHeadline = false,
                podcastEpisodes = emptyList<PodcastEpisode>().toImmutableList(),
                mainViewIsLoading = false,
                mainViewIsError = true,
                hideMainViewItems = {},
                showSettings = {},
                { _, _ -> },
                {},
            )
            Divider()
            // Both mainViewIsLoading and mainViewIsError are true here, so what appears depends on
            // which flag the renderer checks first.
            renderLatestPodcastEpisodesContent(
                mainViewHeadlineText = "Latest Episodes - Loading State",
                hideHeadline = false,
                podcastEpisodes = emptyList<PodcastEpisode>().toImmutableList(),
                mainViewIsLoading = true,
                mainViewIsError = true,
                hideMainViewItems = {},
                showSettings = {},
                { _, _ -> },
                {},
            )
        }
    }

    /**
     * previewComposable is read when this lambda runs, not when it is created, so it sees the
     * fully initialized property.
     */
    private val dividerComposable = @Composable { oneThemePreview(previewComposable = previewComposable) }

    /**
     * Uses the same empty list and all-false flags as the empty-state entry in the stacked
     * preview, but without the surrounding column or dividers.
     */
    private val zenroRoComposable = @Composable {
        renderLatestPodcastEpisodesContent(
            mainViewHeadlineText = "Latest Episodes",
            hideHeadline = false,
            podcastEpisodes = emptyList<PodcastEpisode>().toImmutableList(),
            mainViewIsLoading = false,
            mainViewIsError = false,
            hideMainViewItems = {},
            showSettings = {},
            { _, _ -> },
            {},
        )
    }

    /**
     * Standalone counterpart of the error-state entry in the stacked preview: an empty list with
     * only the error flag set.
     */
    private val episodesStateComposable = @Composable {
        renderLatestPodcastEpisodesContent(
            mainViewHeadlineText = "Latest Episodes",
            hideHeadline = false,
            podcastEpisodes = emptyList<PodcastEpisode>().toImmutableList(),
            mainViewIsLoading = false,
            mainViewIsError = true,
            hideMainViewItems = {},
            showSettings = {},
            { _, _ -> },
            {},
        )
    }
}
