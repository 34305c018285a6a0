/*
 * Renders the followed-topics screen. A stateful overload reads flows from an activity-scoped
 * HomeViewModel and passes their values to a stateless overload, which shows either the teaser
 * list or an empty-state layout. The empty layout is arranged for portrait or landscape, and both
 * arrangements reuse the same hint text and images. Side effects forward view-model events to
 * handleEvent, retry and track on resume while isRefreshing is set, and report when list scrolling
 * starts and stops.
 */
package ixdavio.ui

import android.content.res.Configuration
import androidx.activity.ComponentActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import home.HomeViewModel
import kotlinx.coroutines.flow.Flow
import org.koin.androidx.compose.koinViewModel
import app.R
import app.components.ScrollToTopEffect
import app.ui.compose.OneText as Text
import app.content3.ErrorModel
import app.effects.LaunchedKeyEffect
import app.navigation7.EventInfo
import app.theme.OneTheme
import app.topic.OverviewItem
import ixdavio.ui.FollowedTopicsTeaserList as followedTopicsList

/**
 * Stacks an optional image above three centred texts. contentModifier sizes the whole column and
 * secondaryModifier applies only to the image, so callers can cap the image height separately from
 * the text width.
 */
@Composable
private fun HintDescription(
    show: Boolean,
    contentModifier: Modifier,
    secondaryModifier: Modifier
) {
    Column(
        modifier = contentModifier.padding(top = OneTheme.dimensions.padding)
    ) {
        if (!show) {
            Image(
                painter = painterResource(R.drawable.ic_followed_topics_hint),
                contentDescription = stringResource(R.string.cd_followed_topics_hint),
                modifier = secondaryModifier.fillMaxWidth()
            )
        }
        Text(
            text = stringResource(R.string.empty_screen_label_title),
            color = OneTheme.colors.textPrimary,
            style = OneTheme.typography.caption,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = OneTheme.dimensions.spacingSmall),
            textAlign = TextAlign.Center
        )
        Text(
            text = stringResource(R.string.empty_screen_label_body),
            color = OneTheme.colors.textSecondary,
            style = OneTheme.typography.body,
            modifier = Modifier
                .padding(top = OneTheme.dimensions.spacingSmall)
                .fillMaxWidth(),
            textAlign = TextAlign.Center
        )
        Text(
            text = stringResource(R.string.empty_screen_label_hint),
            color = OneTheme.colors.textSecondary,
            style = OneTheme.typography.body,
            modifier = Modifier
                .padding(top = OneTheme.dimensions.spacingMedium)
                .fillMaxWidth(),
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Draws the device illustration stretched to full width, under the same rule as the description
 * image: when show is true it draws nothing and takes no space.
 */
@Composable
private fun HintDevice(show: Boolean, modifier: Modifier) {
    if (!show) {
        Image(
            painter = painterResource(R.drawable.ic_followed_topics_device),
            contentDescription = stringResource(R.string.cd_followed_topics_device),
            modifier = modifier.fillMaxWidth(),
            alignment = Alignment.TopCenter,
            contentScale = ContentScale.FillBounds
        )
    }
}

/**
 * Any orientation other than portrait, including square or undefined, takes the landscape layout.
 */
@Composable
private fun EmptyScreen(isVisible: Boolean) {
    val orientation = LocalConfiguration.current.orientation
    return if (orientation == Configuration.ORIENTATION_PORTRAIT) {
        EmptyScreenPortrait(isVisible)
    } else {
        EmptyScreenLandscape(isVisible)
    }
}

@Composable
private fun EmptyScreenLandscape(show: Boolean) {
    // The description gets 40% of the row width and scrolls on its own, so long text in a short
    // landscape height stays reachable while the device image stays fixed.
    Row(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = OneTheme.dimensions.padding)
    ) {
        Box(modifier = Modifier.verticalScroll(rememberScrollState())) {
            HintDescription(
                show = show,
                contentModifier = Modifier.fillMaxWidth(.4f),
                secondaryModifier = Modifier.fillMaxHeight(.45f)
            )
        }
        // Padding on all sides makes the spacer twice the padding dimension wide, which sets the
        // gap between the two parts.
        Spacer(modifier = Modifier.padding(OneTheme.dimensions.padding))
        HintDevice(
            show = show,
            modifier = Modifier.padding(top = OneTheme.dimensions.spacingMedium)
        )
    }
}

@Composable
private fun EmptyScreenPortrait(show: Boolean) {
    // Here everything scrolls as one column. The device image is moved down with offset, which
    // shifts where it is drawn without changing the measured height.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = OneTheme.dimensions.spacingMedium)
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        HintDescription(
            show = show, contentModifier = Modifier.padding(horizontal = OneTheme.dimensions.padding),
            secondaryModifier = Modifier.fillMaxHeight(0.15f)
        )
        HintDevice(
            show = show,
            modifier = Modifier.offset(y = OneTheme.dimensions.spacingLarge)
        )
    }
}

/**
 * Only isEmpty decides the branch. Items, errorModel and the callbacks are unused when it is true.
 * With showHint left at false, the hint images are drawn.
 */
@Composable
fun FollowedTopicsScreen(
    items: List<OverviewItem>,
    isEmpty: Boolean,
    listState: LazyListState,
    errorModel: ErrorModel?,
    isScrollAtTop: Boolean,
    handleEvent: (EventInfo) -> Unit,
    refresh: () -> Unit,
    onEditClicked: () -> Unit,
    showHint: Boolean = false,
) {
    if (isEmpty) {
        EmptyScreen(showHint)
    } else {
        return followedTopicsList(
            items,
            listState,
            errorModel,
            isScrollAtTop,
            handleEvent,
            refresh,
            onEditClicked
        )
    }
}

/**
 * When viewModel is not passed, LocalContext must be a ComponentActivity or the cast throws. The
 * view model is then kept in the activity's ViewModelStore.
 */
@Composable
fun FollowedTopicsScreen(
    viewModel: HomeViewModel = koinViewModel(
        viewModelStoreOwner = LocalContext.current as ComponentActivity
    ),
    scrollToTopTrigger: Flow<Unit>,
    isRefreshing: Boolean,
    handleEvent: (EventInfo) -> Unit,
) {
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    val listState = rememberLazyListState()
    // Before the flows emit, the isLoading value starts true. That value becomes isEmpty, so the
    // first frame shows the empty layout.
    val items by viewModel.items.collectAsStateWithLifecycle(initialValue = emptyList())
    val errorState by viewModel.uiState.collectAsStateWithLifecycle()
    val isSearchVisible by viewModel.isLoading.collectAsStateWithLifecycle(initialValue = true)
    val isEmptyStateVisible by viewModel.isRefreshing.collectAsStateWithLifecycle(initialValue = false)
    val searchQuery = stringResource(R.string.saved_topics_title)
    // Readers only see a new value when isScrollInProgress flips, not on every scroll frame, which
    // limits how often the effect below is relaunched.
    val isScrolled by remember { derivedStateOf { listState.isScrollInProgress } }

    // Arguments map by position: isSearchVisible fills isEmpty, isEmptyStateVisible fills
    // isScrollAtTop, onRetry backs refresh, and onButtonClicked with the title string backs
    // onEditClicked.
    FollowedTopicsScreen(
        items,
        isSearchVisible,
        listState,
        errorState,
        isEmptyStateVisible,
        handleEvent,
        { viewModel.onRetry() },
        { viewModel.onButtonClicked(searchQuery) }
    )

    // Keyed on isRefreshing, so each change cancels the running collector and starts a new one on
    // events.
    LaunchedEffect(key1 = isRefreshing) {
        viewModel.events.collect {
            handleEvent(it)
        }
    }

    ScrollToTopEffect(scrollToTopTrigger, listState)

    // Refreshes each time the screen is resumed while isRefreshing is set.
    LaunchedKeyEffect(isRefreshing) {
        // repeatOnLifecycle starts the block on each RESUMED and cancels it on pause. With
        // isRefreshing true, a pause followed by a resume calls onRetry and trackContentView
        // again.
        lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            if (isRefreshing) {
                viewModel.onRetry()
                viewModel.trackContentView()
            }
        }
    }

    // Since isScrolled changes only when scrolling starts or stops, setInProgress gets true once
    // per scroll and false once when it settles.
    LaunchedEffect(key1 = isScrolled) {
        viewModel.setInProgress(isScrolled)
    }
}
