/*
 * Shows a collapsible navigation menu as a pull-to-refresh, scrollable list that is driven by a
 * view model. ContentMenuScreen collects the items, refreshing flag and error from the view model
 * as lifecycle-aware state. It passes them, with view model methods as callbacks, to the stateless
 * ContentMenuBody. ContentMenuBody picks a composable for each SidebarItem subtype. Entry clicks
 * first send the entry's tracking object to onTrackContentList, or log a debug message when it is
 * null, and then pass the mapped reference to handleEvent. A single remembered LazyListState is
 * shared by the list, its scrollbar and ResetScrollHandler.
 */
package contentmenu.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.content3.ErrorModel
import app.content3.Tracking
import app.logging.LoggerProvider
import app.navigation7.EventInfo
import app.navigation7.mapEntity
import app.theme.OneTheme
import app.theme.bottomContentPadding
import app.theme.contentWidthModifier
import app.ui.compose.OneSwipeRefresh
import app.ui.compose.ResetScrollHandler
import app.ui.compose.ScreenRatio
import app.ui.compose.OneErrorViewContainer
import app.ui.compose.scrollbar
import buttons.OneButtonPrimary
import contentmenu.ContentMenuViewModel
import contentmenu.R
import navigation.Collapsible
import navigation.SidebarItem
import kotlinx.coroutines.flow.Flow

@Composable
public fun ContentMenuScreen(viewModel: ContentMenuViewModel, scrollToTopTrigger: Flow<Unit>, handleEvent: (EventInfo?) -> Unit) {
    // Until the items flow emits, the empty-list initial value renders an empty menu. Collection
    // pauses while the lifecycle is below STARTED, and resumes when it returns.
    val items by viewModel.items.collectAsStateWithLifecycle(emptyList())
    val refreshing by viewModel.isRefreshing.collectAsStateWithLifecycle(false)
    // No initial value is passed, so this overload requires viewModel.error to be a StateFlow, and
    // its current value is read straight away.
    val error by viewModel.error.collectAsStateWithLifecycle()
    // This one state object is handed both to the body and to ResetScrollHandler, so scroll
    // changes made by either act on the same rendered list.
    val listState = rememberLazyListState()

    // The callbacks are bound method references, so pull-to-refresh and the retry button both end
    // in viewModel.refresh, and toggles and tracking go straight to the view model.
    ContentMenuBody(
        error = error,
        refreshing = refreshing,
        items = items,
        listState = listState,
        onRetry = viewModel::refresh,
        onToggleItem = viewModel::toggleItem,
        onTrackContentList = viewModel::trackEvent,
        handleEvent = handleEvent,
    )

    // This gets the same listState as the LazyColumn, so anything it does on a trigger emission
    // moves the list the user sees.
    ResetScrollHandler(
        trigger = scrollToTopTrigger,
        listState = listState,
    )
}

/**
 * Holds no state of its own: every value and action arrives as a parameter, which keeps it
 * independent of the view model.
 */
@Composable
private fun ContentMenuBody(
    error: ErrorModel?,
    refreshing: Boolean,
    items: List<SidebarItem>,
    listState: LazyListState,
    onRetry: () -> Unit,
    onToggleItem: (Collapsible) -> Unit,
    onTrackContentList: (Tracking) -> Unit,
    handleEvent: (EventInfo?) -> Unit,
) {
    // onRefresh is the same onRetry used by the retry button, so a pull gesture and a button tap
    // start the same refresh.
    OneSwipeRefresh(
        refreshing = refreshing,
        onRefresh = onRetry,
        modifier =
        Modifier
            .wrapContentWidth(Alignment.CenterHorizontally),
    ) {
        // The retry button is shown only while an error is present. It is disabled while
        // refreshing is true, so a tap cannot start a second refresh during a running one.
        if (error != null) {
            Box(Modifier.fillMaxHeight(), contentAlignment = Alignment.Center) {
                OneButtonPrimary(
                    text = stringResource(R.string.retry_button_text),
                    enabled = !refreshing,
                    onClick = onRetry,
                )
            }
        }

        // The list is always wrapped in the error container, with the possibly-null error passed
        // through unchanged.
        OneErrorViewContainer(errorModel = error) {
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(OneTheme.colors.background)
                    .scrollbar(
                        state = listState,
                        handleRatio = ScreenRatio.ContentMenuScreen
                    ),
                state = listState,
                contentPadding = PaddingValues(bottom = OneTheme.dimensions.bottomContentPadding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // No key is given, so rows are identified by their position in items. The index is
                // used only by the SearchBar branch, to look at the next row.
                itemsIndexed(
                    items,
                ) { idx, it ->
                    when (it) {
                        is SidebarItem.TopLevelEntry -> {
                            // isExpanded is true only when the entry has child elements. The
                            // toggle is shown only when the entry has a non-null reference. On
                            // click, tracking runs before navigation, and a null reference reaches
                            // handleEvent as null.
                            CollapsibleIconSection(
                                item = it.navigation,
                                isCollapsed = it.collapsed,
                                isExpanded = it.navigation.elements.isNotEmpty(),
                                showToggle = it.navigation.reference != null,
                                onEntryClicked = {
                                    val tracking = it.navigation.tracking
                                    if (tracking != null) onTrackContentList(tracking)
                                    else {
                                        // Tag: scope class name and the name of the calling method
                                        val tag = "${LazyItemScope::class.simpleName}.${Throwable().stackTrace.getOrNull(0)?.methodName}"
                                        // The tag joins the simple name of LazyItemScope with the
                                        // method name of stack frame 0, which is the frame where
                                        // the Throwable is created. If the trace is empty,
                                        // getOrNull makes the name part the text "null".
                                        LoggerProvider.getInstance().d("Tracking object not available", null, tag)
                                    }

                                    handleEvent(it.navigation.reference?.mapEntity())
                                },
                                onToggleItem = { onToggleItem(it) },
                            )
                        }

                        is SidebarItem.Section -> {
                            // A Section gets only its navigation data and no callbacks, so it
                            // cannot be clicked or toggled from here.
                            Section(it.navigation)
                        }

                        is SidebarItem.SectionEntry -> {
                            // This uses the same track-then-navigate click handling as the
                            // collapsible entries, but has no toggle callback.
                            SectionEntry(
                                item = it.navigation,
                                onEntryClicked = {
                                    val tracking = it.navigation.tracking
                                    if (tracking != null) onTrackContentList(tracking)
                                    else {
                                        // The tag is built the same way as in the other branches,
                                        // so every missing-tracking debug log carries the same
                                        // kind of tag.
                                        val tag = "${LazyItemScope::class.simpleName}.${Throwable().stackTrace.getOrNull(0)?.methodName}"
                                        LoggerProvider.getInstance().d("Tracking object not available", null, tag)
                                    }

                                    handleEvent(it.navigation.reference?.mapEntity())
                                },
                            )
                        }

                        is SidebarItem.TagListItems -> {
                            // The tracking and event callbacks are passed on unchanged, so
                            // TagListEntry decides itself when to track and which event to send.
                            TagListEntry(
                                it.tagList,
                                onTrackContentList,
                                handleEvent,
                                modifier = Modifier.contentWidthModifier()
                            )
                        }

                        is SidebarItem.SubSection -> {
                            // This is handled exactly like TopLevelEntry, so a change to toggle or
                            // click behaviour usually needs to be made in both branches.
                            CollapsibleIconSection(
                                item = it.navigation,
                                isCollapsed = it.collapsed,
                                isExpanded = it.navigation.elements.isNotEmpty(),
                                showToggle = it.navigation.reference != null,
                                onEntryClicked = {
                                    val tracking = it.navigation.tracking
                                    if (tracking != null) onTrackContentList(tracking)
                                    else {
                                        // The click handler logs only when tracking is null, and
                                        // navigation still happens afterwards.
                                        val tag = "${LazyItemScope::class.simpleName}.${Throwable().stackTrace.getOrNull(0)?.methodName}"
                                        LoggerProvider.getInstance().d("Tracking object not available", null, tag)
                                    }

                                    handleEvent(it.navigation.reference?.mapEntity())
                                },
                                onToggleItem = { onToggleItem(it) },
                            )
                        }

                        is SidebarItem.SubSectionEntry -> {
                            // Only the name is passed for display. Tracking and the reference are
                            // still read from it.navigation inside the click lambda.
                            SubSectionEntry(
                                name = it.navigation.name,
                                onEntryClicked = {
                                    val tracking = it.navigation.tracking
                                    if (tracking != null) onTrackContentList(tracking)
                                    else {
                                        // The same missing-tracking log is used here, and the
                                        // null-reference case also reaches handleEvent as null.
                                        val tag = "${LazyItemScope::class.simpleName}.${Throwable().stackTrace.getOrNull(0)?.methodName}"
                                        LoggerProvider.getInstance().d("Tracking object not available", null, tag)
                                    }

                                    handleEvent(it.navigation.reference?.mapEntity())
                                },
                            )
                        }

                        is SidebarItem.SearchBar -> {
                            // Looks one item ahead; when the SearchBar is the last item there is
                            // no next item. The search bar counts as visible unless
                            // a Section comes straight after it.
                            val isSearchBarVisible = items.getOrNull(idx + 1) !is SidebarItem.Section

                            // Example: for items [SearchBar, Section] at idx 0, getOrNull(1) is a
                            // Section, so the flag is false. For [SearchBar] alone, getOrNull(1)
                            // is null, null !is Section is true, and the flag is true.
                            SearchBarButton(
                                modifier = Modifier.contentWidthModifier(),
                                isSearchBarVisible,
                                handleEvent
                            )
                        }
                    }
                }
            }
        }
    }
}
