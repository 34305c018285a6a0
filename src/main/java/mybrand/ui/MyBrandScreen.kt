/*
 * Shows the article categories as a horizontal pager under a scrollable tab row and keeps the
 * pager, the tabs and the view model in step. Tab clicks animate the pager to the chosen page.
 * Each distinct current page is logged and passed to viewModel.onCurrentPageChanged. Drags and
 * clicks are reported through trackNavigation as swipe or click. The injected ScrollHandler turns
 * off user swiping while its inProgress flow reports true, and scroll-to-top requests reach only
 * the page currently shown.
 */
package mybrand.ui

import analytics.event.UiEventAction
import android.content.Context
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Tab
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.article.filter.ArticleCategory
import app.logging.LoggerProvider
import app.navigation7.EventInfo
import app.scroll.ScrollHandler
import app.theme.OneTheme
import app.theme.scrollableTabRowIndicatorHeight
import app.ui.compose.OneDivider
import app.ui.compose.OneText
import app.ui.extensions.zeroDpWindowInsets
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import org.koin.compose.koinInject

@Composable
fun MyBrandScreen(
    viewModel: MyBrandViewModel,
    initialTab: ArticleCategory,
    scrollToTopTrigger: Flow<Any>,
    onEvent: (EventInfo) -> Unit = {},
    scrollHandler: ScrollHandler = koinInject()
) {
    // Tabs are the enum's entries in declaration order, so a category's page index is its ordinal;
    // for example, the third entry is page 2.
    val tabs = remember { ArticleCategory.entries }
    val pagerState = rememberPagerState(
        initialPage = tabs.indexOf(initialTab),
        pageCount = { tabs.size }
    )
    val scope = rememberCoroutineScope()
    val selectedTab by viewModel.selectedTab.collectAsStateWithLifecycle()
    var userScrollEnabled by remember { mutableStateOf(true) }
    val isDragged = pagerState.interactionSource.collectIsDraggedAsState()

    // a drag on the pager counts as a swipe between tabs
    LaunchedEffect(isDragged.value) {
        // The effect restarts on every change of isDragged and only the true value is tracked, so
        // each drag counts once when it starts, even if it ends on the same page.
        if (isDragged.value) viewModel.trackNavigation(UiEventAction.InputAction.Swipe)
    }

    LaunchedEffect(Unit) {
        // The collect call does not return while the flow stays open, so this effect keeps running
        // for as long as the screen is composed; each emitted true disables swiping and each false
        // enables it again.
        scrollHandler.inProgress.collect { locked ->
            userScrollEnabled = !locked
        }
    }

    LaunchedEffect(pagerState) {
        // snapshotFlow also emits the starting page, so the view model hears about initialTab's
        // page on first composition, and distinctUntilChanged drops repeats of the same page.
        snapshotFlow { pagerState.currentPage }.distinctUntilChanged().collect { page ->
            val caller = Throwable().stackTrace.getOrNull(0)
            LoggerProvider.logger.d(
                "Current Page changed to $page",
                null,
                "${CoroutineScope::class.simpleName}.${caller?.methodName}"
            )
            viewModel.onCurrentPageChanged(page)
        }
    }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            Column {
                TopTabBar(tabs, pagerState.currentPage, { page ->
                    scope.launch {
                        pagerState.animateScrollToPage(page)
                        // Tracking runs only after the animation finishes, so if the scroll is
                        // cancelled the click is not reported.
                        viewModel.trackNavigation(UiEventAction.InputAction.Click)
                    }
                })
                OneDivider(color = OneTheme.colors.divider)
            }
        },
        containerColor = OneTheme.colors.surface,
        contentWindowInsets = zeroDpWindowInsets()
    ) { padding ->
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.padding(padding),
            userScrollEnabled = userScrollEnabled
        ) { page ->
            // only the page currently shown reacts to scroll-to-top requests
            val pageScrollToTopTrigger by remember {
                // The predicate reads currentPage when each request arrives, so pages composed
                // beside the visible one drop it.
                mutableStateOf(scrollToTopTrigger.filter { pagerState.currentPage == page })
            }
            TabContent(tabs[page], pageScrollToTopTrigger, selectedTab, onEvent)
        }
    }
}

@Composable
fun TopTabBar(
    tabs: List<ArticleCategory>,
    selectedTabIndex: Int,
    onPageSelected: (Int) -> Unit
) {
    ScrollableTabRow(
        selectedTabIndex = selectedTabIndex,
        backgroundColor = OneTheme.colors.background,
        contentColor = OneTheme.colors.onBackground,
        edgePadding = OneTheme.dimensions.tabRowEdgePadding,
        indicator = { tabPositions ->
            TabRowDefaults.Indicator(
                modifier = Modifier.tabIndicatorOffset(tabPositions[selectedTabIndex]),
                height = OneTheme.dimensions.scrollableTabRowIndicatorHeight
            )
        },
        divider = {}
    ) {
        tabs.forEachIndexed { index, tab ->
            val isSelected = index == selectedTabIndex
            val (textColor, textStyle) = getTabStyles(isSelected)
            Tab(
                selected = isSelected,
                onClick = { onPageSelected(index) },
                text = {
                    OneText(
                        text = tab.labelText(LocalContext.current),
                        style = textStyle,
                        color = textColor
                    )
                },
            )
        }
    }
}

@Composable
private fun getTabStyles(isSelected: Boolean): Pair<Color, TextStyle> =
    if (isSelected) {
        // The selected tab gets the primary colour and tabLabelSelected style, and every other tab
        // gets the secondary colour and tabLabel style.
        OneTheme.colors.primary to OneTheme.typography.tabLabelSelected
    } else {
        OneTheme.colors.secondary to OneTheme.typography.tabLabel
    }

/**
 * The label is resolved as a string resource from the given context.
 */
private fun ArticleCategory.labelText(context: Context): String = context.getString(label)
