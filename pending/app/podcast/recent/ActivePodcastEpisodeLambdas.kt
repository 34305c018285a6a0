/*
 * Supplies the composable bodies for the active podcast episodes row: an error state, an empty
 * state, and a preview that stacks four ActivePodcastContent calls. Each nested object exposes one
 * Content function, and the lambda properties at the bottom wrap those functions as @Composable ()
 * -> Unit values that callers can pass around. ActivePodcastLambda4 reaches the stacked preview
 * only through ActivePodcastLambda3.Content, so changing the third body changes both previews. No
 * state is shared, and every call builds its own modifiers and sample data.
 */
package app.podcast.recent

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.R
import app.jalrolin.JalroLinSizeCalculations
import app.theme.oneThemePreview
import kotlinx.collections.immutable.toImmutableList
import podcast2.ActivePodcastEpisodesEntry
import podcast2.PodcastEpisodeItem
import ui.podcast.episodes.renderSwipeablePodcastEpisodesEmptyState
import ui.podcast.episodes.renderSwipeablePodcastEpisodesErrorState

object ActivePodcastEpisodeLambdas {

    object ActivePodcastLambda1 {
        @Composable
        fun Content() {
            // Width is filled before the horizontal inset is applied, so the padding narrows the
            // content inside the full row width instead of adding to it.
            val modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = JalroLinSizeCalculations.swipeElementHorizontalPaddingInDp())
            renderSwipeablePodcastEpisodesErrorState(
                modifier = modifier,
            )
        }
    }

    object ActivePodcastLambda2 {
        @Composable
        fun Content() {
            // Unlike the error state, no fillMaxWidth is applied here; only the horizontal inset
            // from JalroLinSizeCalculations is shared.
            renderSwipeablePodcastEpisodesEmptyState(
                message = stringResource(R.string.activePodcastEpisodeListBoxEmptyState),
                modifier = Modifier.padding(horizontal = JalroLinSizeCalculations.swipeElementHorizontalPaddingInDp()),
            )
        }
    }

    object ActivePodcastLambda3 {
        @Composable
        fun Content() {
            Column(
                modifier = Modifier,
            ) {
                // The arguments are passed by position, so they must follow the constructor's
                // parameter order; several are plain strings, so swapping two of them would still
                // compile.
                val podcastEpisode = PodcastEpisodeItem(
                    "lorem",
                    "quaestio",
                    "15.04.2024",
                    "Title of the Episode",
                    "Subtitle of the episode",
                    "https://picsum.photos/200",
                    "https://picsum.photos/200",
                    1123L,
                    0L,
                    null,
                )
                // All four calls keep plainText false and use no-op callbacks, and they differ
                // only in title, isLoading, isNetworkStateError and items. This first call pairs a
                // single entry with isLoading set to true.
                ActivePodcastContent(
                    title = "Weiterhören",
                    plainText = false,
                    isLoading = true,
                    isNetworkStateError = false,
                    items = listOf(ActivePodcastEpisodesEntry(podcastEpisode)).toImmutableList(),
                    onTogglePlain = {

                    },
                    onEvent = {

                    },
                    onSelectItem = {_, _ ->},
                )
                Divider()
                // Both flags are false and the list is empty, which leaves only the empty case for
                // the row to render.
                ActivePodcastContent(
                    title = "Weiterhören - Empty",
                    plainText = false,
                    isLoading = false,
                    isNetworkStateError = false,
                    items = emptyList<ActivePodcastEpisodesEntry>().toImmutableList(),
                    onTogglePlain = {

                    },
                    onEvent = {

                    },
                    onSelectItem = {_, _ ->},
                )
                Divider()
                // The network error flag is set with no items and no loading, so this section
                // renders the error case on its own.
                ActivePodcastContent(
                    title = "Weiterhören - Error",
                    plainText = false,
                    isLoading = false,
                    isNetworkStateError = true,
                    items = emptyList<ActivePodcastEpisodesEntry>().toImmutableList(),
                    onTogglePlain = {},
                    onEvent = {},
                    onSelectItem = {_, _ ->},
                )
                Divider()
                // This section has the same flags as the first but an empty list, so the two can
                // be compared to see how loading looks with and without items.
                ActivePodcastContent(
                    title = "Weiterhören - Loading",
                    plainText = false,
                    isLoading = true,
                    isNetworkStateError = false,
                    items = emptyList<ActivePodcastEpisodesEntry>().toImmutableList(),
                    onTogglePlain = {},
                    onEvent = {},
                    onSelectItem = {_, _ ->},
                )
            }
        }
    }

    object ActivePodcastLambda4 {
        @Composable
        fun Content() {
            // oneThemePreview receives the third body as its content lambda, so that body gets the
            // theme without referring to it itself.
            oneThemePreview { ActivePodcastLambda3.Content() }
        }
    }


    /**
     * Error state content for the active podcast episodes row.
     */
    val lambda1: @Composable () -> Unit = {
        ActivePodcastLambda1.Content()
    }

    /**
     * Empty state content for the active podcast episodes row.
     */
    val lambda2: @Composable () -> Unit = {
        ActivePodcastLambda2.Content()
    }

    /**
     * Preview content showing the filled, empty, error and loading states.
     */
    val lambda3: @Composable () -> Unit = {
        ActivePodcastLambda3.Content()
    }

    /**
     * Preview content wrapped in the preview theme.
     */
    val lambda4: @Composable () -> Unit = {
        ActivePodcastLambda4.Content()
    }
}
