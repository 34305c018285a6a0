/*
 * Shows a titled list of podcast episodes driven by a PlayerViewModel. The public composable
 * collects the view model's buffering, playing and episode flows and passes plain values and
 * callbacks to a private overload, which holds no view model of its own. The private overload lays
 * out a headline, a spacer and a JalroLin of episodes. Each episode gets a detail view model
 * scoped to that episode. When the episodes list changes, the list scrolls back to its first item.
 */
package app.zenroro

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import podcast.PodcastEpisode as renderPodcastEpisode
import app.podcast.viewmodel.PlayerViewModel
import app.podcast.viewmodel.PodcastDetailViewModel
import app.jalrolin.JalroLin
import app.jalrolin.swipeElementHorizontalPaddingInDp
import app.theme.OneTheme
import app.theme.contentWidthModifier
import app.ui.compose.oneText
import app.ui.extensions.LaunchedEffectOnlyUpdates as launchedEffectOnlyUpdates
import app.ui.extensions.LaunchedEffectWithoutOrientationChange as launchedEffectWithoutOrientationChange
import audioplayer.ui.podcastZenroRoItemHeight
import kotlinx.collections.immutable.toImmutableList
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import podcast2.PodcastEpisode
import ui.podcast.episodes.SwipeablePodcastEpisodesErrorState as renderSwipeablePodcastEpisodesErrorState

@Composable
public fun LatestPodcastEpisodes(
    title: String,
    animateScroll: Boolean,
    viewModel: PlayerViewModel,
    registerViewModelStoreOwner: (ViewModelStoreOwner) -> Unit,
) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so these
    // values stop updating while the screen is in the background.
    val isBuffering by viewModel.isBuffering.collectAsStateWithLifecycle()
    val isPlaying by viewModel.isPlaying.collectAsStateWithLifecycle()
    val episodes by viewModel.episodes.collectAsStateWithLifecycle()

    // Each lambda forwards one UI event to the view model; the item callback receives a position
    // together with its episode.
    LatestPodcastEpisodes(
        title = title,
        animateScroll = animateScroll,
        episodes = episodes,
        isBuffering = isBuffering,
        isPlaying = isPlaying,
        reloadEpisodes = {
            viewModel.stop()
        },
        updateScrollInProgress = { isScrollInProgress ->
            viewModel.setInProgress(isScrollInProgress)
        },
        onSwipeEvent2 = { position, episode ->
            viewModel.onEpisodeSelected(position, episode)
        },
        registerViewModelStoreOwner = registerViewModelStoreOwner,
    )

    // The load is triggered from an effect wrapper instead of the composable body, which keeps
    // loadNext out of ordinary recompositions.
    launchedEffectWithoutOrientationChange {
        viewModel.loadNext()
    }
}

@Composable
private fun LatestPodcastEpisodes(
    title: String,
    animateScroll: Boolean,
    episodes: List<PodcastEpisode>,
    isBuffering: Boolean,
    isPlaying: Boolean,
    reloadEpisodes: () -> Unit,
    updateScrollInProgress: (scrolling: Boolean) -> Unit,
    onSwipeEvent2: (Int, PodcastEpisode) -> Unit,
    registerViewModelStoreOwner: (ViewModelStoreOwner) -> Unit,
) {
    // The list state is remembered here, outside JalroLin, so the scroll effect at the end of this
    // function drives the same state the list uses.
    val listState = rememberLazyListState()

    Column(
        modifier = Modifier
            .padding(vertical = OneTheme.dimensions.screenPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        oneText(
            text = title,
            color = OneTheme.colors.textPrimary,
            style = OneTheme.typography.sectionHeadline,
            modifier = Modifier.contentWidthModifier(),
        )
        Spacer(modifier = Modifier.height(OneTheme.dimensions.titleSpacing))

        // toImmutableList copies the episodes on every recomposition of this block. Each episode
        // serves as the ViewModelStoreOwner for its detail view model and is passed to Koin as a
        // constructor parameter, so every episode has its own instance. The episode is then handed
        // to registerViewModelStoreOwner.
        JalroLin(
            items = episodes.toImmutableList(),
            listState = listState,
            onSwipe = updateScrollInProgress,
            onItemVisible = onSwipeEvent2,
            isLoading = isBuffering,
            showError = isPlaying,
            width = OneTheme.dimensions.podcastZenroRoItemHeight.value,
            errorContent = {
                renderSwipeablePodcastEpisodesErrorState(
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = swipeElementHorizontalPaddingInDp()),
                    reloadEpisodes,
                )
            },
            emptyContent = {},
            content = { episode ->
                renderPodcastEpisode(
                    episode = episode,
                    false,
                    Modifier,
                    // Each episode owns the store of its detail view model.
                    viewModel = koinViewModel<PodcastDetailViewModel>(
                        viewModelStoreOwner = episode,
                        parameters = { parametersOf(episode) },
                    ),
                )
                registerViewModelStoreOwner(episode)
            },
        )
    }

    // The effect is keyed on episodes, so a new list restarts it and moves the view back to item
    // 0; animateScroll chooses an animated scroll over an immediate jump.
    launchedEffectOnlyUpdates(episodes) {
        if (animateScroll) {
            listState.animateScrollToItem(0)
        } else {
            listState.scrollToItem(0)
        }
    }
}
