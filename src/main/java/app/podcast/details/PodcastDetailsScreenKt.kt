/*
 * Renders a podcast feed as a swipe-refreshable list of intro, episode and paywall rows, with an
 * error container around the list. PodcastDetailsScreen collects the feed view model's flows as
 * lifecycle-aware state and passes them to EpisodeList. Events go back out through handleEvent.
 * The reference-based navigation sends true as the second argument, while items emitted by the
 * view model and clicks inside rows send false. Each episode row is its own ViewModelStoreOwner
 * for a per-episode PodcastDetailViewModel and is registered with the feed view model through
 * addOwner.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package app.podcast.details

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.foundation.layout.padding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import de.fenvatec.szapp.core.shared.domain.entity.ContentReference
import app.content3.ErrorModel
import app.navigation7.EventInfo
import app.navigation7.NavigationTargetMapper
import app.paywall.webview.Paywall
import app.podcast.viewmodel.BaseFeedViewModel
import app.podcast.viewmodel.PodcastDetailViewModel
import app.theme.OneTheme
import app.theme.defaultArticleVerticalSpacing
import app.theme.bottomContentPadding
import app.theme.contentWidthModifier
import app.theme.errorSubtitlePaddingTop
import app.ui.compose.OneErrorViewContainer
import app.ui.compose.OneSwipeRefresh
import app.ui.extensions.LaunchedEffectWithoutOrientationChange
import kotlinx.collections.immutable.toImmutableList
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import podcast2.Feed
import podcast2.PodcastState
import podcast.PodcastEpisode

@Composable
fun PodcastDetailsScreen(
  handleEvent: ((EventInfo, Boolean) -> Unit),
  reference: ContentReference.WebReference?,
  isActive: Boolean = true,
  viewModel: BaseFeedViewModel,
) = OneTheme {
  val lifecycle = LocalLifecycleOwner.current.lifecycle
  // isEmpty is what EpisodeList receives as isRefreshing and so drives the swipe indicator;
  // isLoading only reaches the intro row.
  val isEmpty by viewModel.isEmpty.collectAsStateWithLifecycle(initialValue = false)
  // This nullable ErrorModel goes to OneErrorViewContainer and also gates the reference navigation
  // effect below.
  val feedState by viewModel.feedState.collectAsStateWithLifecycle()
  val feedItems by viewModel.feedItems.collectAsStateWithLifecycle(initialValue = emptyList())
  val isLoading by viewModel.isLoading.collectAsStateWithLifecycle(initialValue = false)
  // The collected list is copied into an immutable list on each recomposition before going down to
  // EpisodeList.
  val items = feedItems.toImmutableList()

  // Arguments are positional and must match EpisodeList's parameter order. The remembered wrapper
  // is rebuilt only when handleEvent changes, and it fixes the flag to false.
  EpisodeList(
    items,
    isEmpty,
    viewModel::refresh,
    feedState,
    isLoading,
    viewModel::onShowMoreClicked,
    viewModel::trackFeedClicked,
    remember(handleEvent) { { event: EventInfo -> handleEvent(event, false) } },
    viewModel::addOwner,
  )
  // Forwards the referenced entity as a navigation event once the feed state is available
  LaunchedEffect(feedState != null, reference) {
    // Keyed on feed availability and the reference, so the event is sent once per change of
    // either rather than on every recomposition.
    if (feedState != null && reference != null) {
      // If mapEntity returns null for the reference, no event is sent.
      NavigationTargetMapper.mapEntity(reference)?.let { handleEvent(it, true) }
    }
  }
  // The effect restarts when isActive changes. repeatOnLifecycle runs the block each time the
  // lifecycle reaches RESUMED and cancels it when the lifecycle drops below. While active,
  // resumeAction is called before resumed on every resume.
  LaunchedEffectWithoutOrientationChange(isActive) {
    lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
      if (isActive) {
        viewModel.resumeAction()
        viewModel.resumed()
      }
    }
  }
  // Keyed on Unit, so one collector runs for as long as this composable stays composed and
  // forwards every emitted item with false.
  LaunchedEffect(Unit) { viewModel.items.collect { handleEvent(it, false) } }
}

@Composable private fun EpisodeList(
  items: List<PodcastState>,
  isRefreshing: Boolean,
  onRefresh: () -> Unit,
  feedState: ErrorModel?,
  isLoading: Boolean,
  onShowMore: () -> Unit,
  onTrackFeed: (Feed) -> Unit,
  onEvent: (EventInfo) -> Unit,
  onRegisterOwner: (ViewModelStoreOwner) -> Unit,
  modifier: Modifier = Modifier,
) =
  OneSwipeRefresh(isRefreshing, onRefresh, modifier.background(OneTheme.colors.background)) {
    OneErrorViewContainer(feedState) {
      LazyColumn(
        modifier
          .fillMaxWidth()
          .contentWidthModifier(),
        contentPadding = PaddingValues(bottom = OneTheme.dimensions.bottomContentPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
      ) {
        // Each row is chosen by the PodcastState subtype of its item.
        items(items) { item ->
          when (item) {
            is PodcastState.Intro -> PodcastIntro(
              item.intro,
              isLoading,
              onShowMore,
              onEvent,
              onTrackFeed,
              Modifier
                .contentWidthModifier()
                .padding(
                  top = OneTheme.dimensions.contentPaddingTop,
                  bottom = OneTheme.dimensions.contentPaddingBottom
                )
            )

            is PodcastState.Episode -> {
              // The item is the store owner, so each episode state object holds its own view
              // model, created with that episode as its parameter. The same item instance gets
              // back the same view model.
              val viewModel = koinViewModel<PodcastDetailViewModel>(viewModelStoreOwner = item) {
                parametersOf(item.episode)
              }
              PodcastEpisode(
                item.episode,
                item.truncate,
                Modifier
                  .contentWidthModifier()
                  .episodeBottomPadding(item.truncate),
                viewModel = viewModel
              )
              // This runs on every composition of the row, so addOwner may receive the same owner
              // more than once.
              onRegisterOwner(item)
            }

            is PodcastState.Paywall -> {
              Paywall(
                item.paywall,
                item.origin,
                onEvent,
                Modifier.contentWidthModifier().defaultArticleVerticalSpacing(),
              )
            }
          }
        }
      }
    }
  }

/**
 * A row with truncate false gets errorSubtitlePaddingTop as bottom padding; a row with truncate
 * true keeps the modifier unchanged.
 */
private fun Modifier.episodeBottomPadding(isActive: Boolean) =
  composed {
    return@composed if (!isActive) {
      padding(bottom = OneTheme.dimensions.errorSubtitlePaddingTop)
    } else this
  }
