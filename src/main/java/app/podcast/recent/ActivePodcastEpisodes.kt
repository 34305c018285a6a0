/*
 * Shows a titled, horizontally scrolled section of podcast episodes the user is part-way through.
 * The public composable reads three flows from EpisodesViewModel, passes their current values and
 * view model method references to a stateless private overload, and starts loading through
 * loadDocs. The private overload draws the headline, a spacer and a JalroLin list. Each entry
 * serves as the ViewModelStoreOwner for its own PodcastViewModelBase, which is registered with the
 * caller. When the episode list changes, the list scrolls back to its start.
 */
package app.podcast.recent

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.content2.ApiTrackingSource
import app.podcast.viewmodel.EpisodesViewModel
import app.podcast.viewmodel.PodcastViewModelBase
import app.jalrolin.JalroLin
import app.theme.OneTheme
import app.theme.contentWidthModifier
import app.ui.compose.oneText
import app.ui.extensions.LaunchedEffectOnlyUpdates as launchedEffectOnlyUpdates
import app.ui.extensions.LaunchedEffectWithoutOrientationChange as launchedEffectWithoutOrientationChange
import app.ui.spacing.titleSpacer
import audioplayer.ui.podcastRecentItemHeight
import kotlinx.collections.immutable.ImmutableList
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import playback.PlayerAction
import podcast2.ActivePodcastEpisodesEntry

/**
 * Displays a list of podcasts that the user has recently made progress on.
 */
@Composable
fun ActivePodcastEpisodes(
    title: String,
    isExpanded: Boolean,
    docType: ApiTrackingSource,
    registerViewModelStoreOwner: (ViewModelStoreOwner) -> Unit,
    viewModel: EpisodesViewModel,
) {
    // Collection runs only while the lifecycle is at least STARTED, and reading value makes this
    // composable recompose whenever a flow emits.
    val hasMore = viewModel.hasMore.collectAsStateWithLifecycle().value
    val episodes = viewModel.episodes.collectAsStateWithLifecycle().value
    val isLoading = viewModel.isLoading.collectAsStateWithLifecycle().value

    ActivePodcastEpisodes(
        title = title,
        isExpanded = isExpanded,
        hasMore = hasMore,
        isLoading = isLoading,
        episodes = episodes,
        registerViewModelStoreOwner = registerViewModelStoreOwner,
        onScrollInProgress = viewModel::setInProgress,
        onSwipeEvent = viewModel::onEpisodeSelected,
    )

    // loadDocs is called from an effect, so loading starts after the first composition. Until then
    // the list shows whatever the flows hold at first.
    launchedEffectWithoutOrientationChange {
        viewModel.loadDocs(docType = docType)
    }
}

/**
 * Holds no view model: all state comes in as parameters, and scroll and visibility events go out
 * through the lambdas.
 */
@Composable
private fun ActivePodcastEpisodes(
    title: String,
    isExpanded: Boolean,
    hasMore: Boolean,
    isLoading: Boolean,
    episodes: ImmutableList<ActivePodcastEpisodesEntry>,
    registerViewModelStoreOwner: (ViewModelStoreOwner) -> Unit,
    onScrollInProgress: (Boolean) -> Unit,
    onSwipeEvent: ((Int, ActivePodcastEpisodesEntry) -> Unit),
) {
    // The list and the scroll effect below use this one remembered state, so scrolling to index 0
    // moves the list that is shown.
    val listState = rememberLazyListState()
    Column(
        modifier = Modifier.padding(vertical = OneTheme.dimensions.verticalPadding),
        horizontalAlignment = Alignment.Start
    ) {
        oneText(
            text = title,
            color = OneTheme.colors.textPrimary,
            style = OneTheme.typography.sectionHeadline,
            modifier = Modifier.contentWidthModifier(),
        )
        Spacer(OneTheme.titleSpacer(Modifier))
        val height = OneTheme.dimensions.podcastRecentItemHeight.value
        // Each item is passed to koinViewModel as the store owner, so every entry keeps its own
        // view model built from its episode audio. Tracking uses indexOf, which returns the first
        // equal entry. For three entries, the second one gets position 1, itemCount 3 and a list
        // of three ids.
        JalroLin(
            items = episodes,
            listState = listState,
            onSwipe = onScrollInProgress,
            onItemVisible = onSwipeEvent,
            isLoading = hasMore,
            showError = isLoading,
            width = height,
            emptyContent = { },
            loadingContent = { },
            content = { item ->
                val viewModel = koinViewModel<PodcastViewModelBase>(
                    viewModelStoreOwner = item,
                    parameters = { parametersOf(item.podcastEpisodeAudio) }
                )
                val data = item.podcastEpisodeAudio
                ActivePodcastEpisode(
                    episode = data,
                    optionalTrackingData = PlayerAction.PlaybackStateAction.Play.OptionalTrackingData(
                        position = episodes.indexOf(item),
                        module = "podcast_continue_listening",
                        itemCount = episodes.size,
                        itemList = episodes.map { it.podcastEpisodeAudio.id }
                    ),
                    viewModel = viewModel,
                )
                // Hands the entry's ViewModelStoreOwner to the caller.
                registerViewModelStoreOwner(item)
            }
        )
    }
    // Returns to the first item whenever the episode list changes.
    launchedEffectOnlyUpdates(episodes) {
        // An expanded section scrolls back to the start with an animation, and a collapsed one
        // jumps there at once.
        when (isExpanded) {
            true -> listState.animateScrollToItem(0)
            false -> listState.scrollToItem(0)
        }
    }
}
