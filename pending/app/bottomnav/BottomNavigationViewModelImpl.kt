package app.bottomnav

import Z3.w_2
import analytics.event.TabBarClickedEvent
import analytics.event.UiEventAction
import androidx.lifecycle.viewModelScope
import app.article.ui.NavigationBarViewModel
import app.article.ui.NavigationControls
import app.destinations.FollowedTopicsEditorScreenDestination
import app.destinations.FontSizeDestination
import app.destinations.SettingsDestination
import app.destinations.StartBottomBarDestination
import app.destinations.TypedDestination
import app.extensions.stateInWithScope
import app.extensions.withReplayExpiration
import app.navbar.NavItem
import app.navigation.convert.isModalKind
import app.navigation.convert.toKind
import app.navigation4.IconType
import app.navigation7.BookmarkedFeedNavigationTarget
import app.navigation7.BrandPlusNavigationTarget
import app.navigation7.BrowserNavigationTarget
import app.navigation7.ContentMenuNavigationTarget
import app.navigation7.MagazineNavigationTarget
import app.navigation7.NewsTickerNavigationTarget
import app.navigation7.PodcastOverviewNavigationTarget
import app.navigation7.StartBottomNavigationTarget
import app.navigation7.WebNavigationTarget
import app.navigation.target.WebPageNavigationTarget
import app.navigation.target.parseNavigationTarget
import app.navigation.util.isOnDestination
import app.scroll.ScrollHandler
import app.tracking4.TrackingManager
import config.ConfigModule
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import navconfig.BottomNavigationItem
import navconfig.toNavigationTarget
import presentation.BottomNavViewModel

class BottomNavigationViewModelImpl(
    private val trackingModule: TrackingManager,
    private val scrollHandler: ScrollHandler,
    private val  webViewNavigationNotifier: NavigationControls,
    private val horizontalNavigationBarState: NavigationBarViewModel,
    weltaTraModule: ConfigModule,
) : BottomNavViewModel() {

    /**
     * Shares the bottom navigation configuration within the ViewModel scope.
     */
    private val navigationState = weltaTraModule.bottomNavigationSettings().shareIn(
        scope = viewModelScope,
        started = SharingStarted.withReplayExpiration(),
        replay = 1
    )

    /**
     * Tabs appear only once the settings carry data. Items whose entity fails to parse, or whose
     * target has no tab mapping, are dropped. The list stays empty until the first emission.
     */
    override val tabs =
        navigationState.mapNotNull { state ->
            state.dataOrNull?.items
        }.mapNotNull { items ->
            items.filterAvailableTabs()
        }.mapNotNull { items ->
            items.mapToTabUiModels()
        }.stateInWithScope(
            coroutineScope = viewModelScope,
            initialValue = emptyList(),
        )

    /**
     * Keeps only the items whose entity resolves to a navigation target.
     */
    private fun List<BottomNavigationItem>.filterAvailableTabs() =
        filter { item ->
            parseNavigationTarget(item.entity) != null
        }

    /**
     * Targets without a case here map to null and are left out, so fewer tabs than configured
     * items can appear.
     */
    private fun List<BottomNavigationItem>.mapToTabUiModels() = mapNotNull { item ->
        when (val navigationTarget = item.toNavigationTarget()) {
            is StartBottomNavigationTarget -> NavItem.StartItem(item.label)
            is PodcastOverviewNavigationTarget -> NavItem.PodcastItem(item.label)
            is BookmarkedFeedNavigationTarget -> NavItem.MyBrandItem(item.label)
            is BrandPlusNavigationTarget -> NavItem.BrandPlusItem(item.label)
            is NewsTickerNavigationTarget -> NavItem.NewsTickerItem(item.label)
            is ContentMenuNavigationTarget -> NavItem.ContentMenuItem(item.label)
            is MagazineNavigationTarget -> NavItem.MagazineItem(item.label)
            is WebNavigationTarget -> when (item.iconType) {
                // Only the games icon opens a BrowserNavigationTarget. Any other web item becomes
                // a FallbackItem with a WebPageNavigationTarget. Both copy href, title and the two
                // flags unchanged.
                IconType.games -> NavItem.GamesItem(
                        item.label,
                        BrowserNavigationTarget(
                            url = navigationTarget.href,
                            name = navigationTarget.title,
                            enableWebViewNavigation = navigationTarget.enableWebViewNavigation,
                            iapTracking = navigationTarget.iapTracking
                        )
                )
                else -> {
                    NavItem.FallbackItem(
                            item.label,
                            WebPageNavigationTarget(
                                url = navigationTarget.href,
                                name = navigationTarget.title,
                                enableWebViewNavigation = navigationTarget.enableWebViewNavigation,
                                iapTracking = navigationTarget.iapTracking
                            )
                    )
                }
            }

            else -> null
        }
    }

    override fun handleBackPress(destination: TypedDestination<*>):Boolean {
        val isModalScreen = destination.isModalKind()
        // Back is consumed by the web view only on a modal destination that still has web history.
        // Returning false leaves the press to the caller.
        if (isModalScreen && webViewNavigationNotifier.canGoBack.value) {
            webViewNavigationNotifier.navigateBack()
            return true
        }

        return false
    }

    /**
     * True only for the settings, font size and followed-topics editor destinations.
     */
    override fun isTopLevelDestination(navController: w_2): Boolean {
        return navController.isOnDestination(SettingsDestination) ||
                navController.isOnDestination(FontSizeDestination) ||
                navController.isOnDestination(FollowedTopicsEditorScreenDestination)
    }

    override fun trackTabBarAction(
        btnName: String,
        currentBtnName: String,
        tabBarAction: UiEventAction.NavigationAction,
    ) = trackingModule.trackEvent(
        TabBarClickedEvent(btnName, currentBtnName, tabBarAction),
    )

    override fun triggerScrollToTopAndNavigationReset(destination: TypedDestination<*>) {
        viewModelScope.launch {
            // Only the start tab also emits a navigation bar action, before the scroll request.
            if (destination is StartBottomBarDestination) {
                horizontalNavigationBarState.emitAction()
            }

            // Destinations with no kind skip scrolling.
            val navigationSource = destination.toKind()
            navigationSource?.let {
                scrollHandler.scrollToTopFor(it)
            }
        }
    }

}
