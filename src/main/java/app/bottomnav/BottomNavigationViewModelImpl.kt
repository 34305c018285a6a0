/*
 * Builds the bottom tab bar from a configuration flow and reacts to tab-bar events. The
 * configuration is shared once per ViewModel and turned into a state of NavItem models through
 * resolve, filter and map steps. Back presses on modal screens first go to the web view's history,
 * tab clicks go to tracking, and reselecting a tab can reset the horizontal navigation bar and
 * scroll content to top.
 */
package app.bottomnav

import analytics.event.TabBarClickedEvent
import analytics.event.UiEventAction
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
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
import app.navigation.convert.kind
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
import app.navigation7.WebNavigationTarget2
import app.navigation7.toNavigationTarget
import app.navigation.util.isOnDestination
import app.scroll.ScrollHandler
import app.tracking4.TrackingManager
import weltatra.WeltaTraModule as ConfigModule
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import bottomnavigation.BottomNavigationEntry
import presentation.BottomNavViewModel

/**
 * The configuration module is a plain constructor parameter rather than a property because it is
 * only read once, to build navigationState.
 */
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
    private val navigationState = weltaTraModule.bottomNavigationFlowOverride().shareIn(
        scope = viewModelScope,
        started = SharingStarted.withReplayExpiration(),
        replay = 1
    )

    /**
     * Emits only when the shared state holds data, so a state without data leaves the previous tab
     * list in place instead of clearing it; before any data the value is an empty list. Example:
     * three entries where one reference resolves to no target give two tabs.
     */
    override val tabs =
        navigationState.mapNotNull { state ->
            state.dataOrNull()?.entries
        }.mapNotNull { items ->
            items.filterAvailableTabs()
        }.mapNotNull { items ->
            items.mapToTabUiModels()
        }.stateInWithScope(
            scope = viewModelScope,
            initialValue = emptyList(),
        )

    /**
     * Keeps only the items whose entity resolves to a navigation target.
     */
    private fun List<BottomNavigationEntry>.filterAvailableTabs() =
        filter { item ->
            item.reference.toNavigationTarget() != null
        }

    /**
     * Each reference is resolved again and the target's type picks the NavItem subclass, keeping
     * entry order. Targets of any type not listed map to null and are dropped.
     */
    private fun List<BottomNavigationEntry>.mapToTabUiModels() = mapNotNull { item ->
        when (val navigationTarget = item.reference.toNavigationTarget()) {
            is StartBottomNavigationTarget -> NavItem.StartItem(item.title)
            is PodcastOverviewNavigationTarget -> NavItem.PodcastItem(item.title)
            is BookmarkedFeedNavigationTarget -> NavItem.MyBrandItem(item.title)
            is BrandPlusNavigationTarget -> NavItem.BrandPlusItem(item.title)
            is NewsTickerNavigationTarget -> NavItem.NewsTickerItem(item.title)
            is ContentMenuNavigationTarget -> NavItem.ContentMenuItem(item.title)
            is MagazineNavigationTarget -> NavItem.MagazineItem(item.title)
            is WebNavigationTarget -> when (item.icon) {
                // For web targets the entry's icon decides the tab kind: the games icon gives a
                // GamesItem with a BrowserNavigationTarget, any other icon a FallbackItem with a
                // WebNavigationTarget2. Both copy href, title, the web-view flag and iapTracking
                // unchanged.
                IconType.games -> NavItem.GamesItem(
                        item.title,
                        BrowserNavigationTarget(
                            href = navigationTarget.href,
                            title = navigationTarget.title,
                            enableWebViewNavigation = navigationTarget.enableWebViewNavigation,
                            iapTracking = navigationTarget.iapTracking
                        )
                )
                else -> {
                    NavItem.FallbackItem(
                            item.title,
                            WebNavigationTarget2(
                                href = navigationTarget.href,
                                title = navigationTarget.title,
                                enableWebViewNavigation = navigationTarget.enableWebViewNavigation,
                                iapTracking = navigationTarget.iapTracking
                            )
                    )
                }
            }

            else -> null
        }
    }

    /**
     * Returns true, meaning the press was consumed, only when the destination is a modal kind and
     * the web view reports a page to go back to. In every other case nothing is done and false is
     * returned.
     */
    override fun handleBackPress(destination: TypedDestination<*>):Boolean {
        val isModalScreen = destination.isModalKind
        if (isModalScreen && webViewNavigationNotifier.canGoBack.value) {
            webViewNavigationNotifier.navigateBack()
            return true
        }

        return false
    }

    /**
     * True when the controller is on any of the settings, font size or followed-topics editor
     * destinations; every other destination gives false.
     */
    override fun isTopLevelDestination(navController: NavController): Boolean {
        return navController.isOnDestination(SettingsDestination) ||
                navController.isOnDestination(FontSizeDestination) ||
                navController.isOnDestination(FollowedTopicsEditorScreenDestination)
    }

    /**
     * Builds one TabBarClickedEvent from the tapped button name, the currently selected button
     * name and the action, and returns whatever trackEvent returns.
     */
    override fun trackTabBarAction(
        btnName: String,
        currentBtnName: String,
        tabBarAction: UiEventAction.NavigationAction,
    ) = trackingModule.trackEvent(
        TabBarClickedEvent(btnName, currentBtnName, tabBarAction),
    )

    /**
     * Runs in viewModelScope, so it is cancelled with the ViewModel. The start destination first
     * signals the horizontal navigation bar. Then, if the destination has a kind, content for that
     * kind is scrolled to top. A destination without a kind gets no scroll.
     */
    override fun triggerScrollToTopAndNavigationReset(destination: TypedDestination<*>) {
        viewModelScope.launch {
            if (destination is StartBottomBarDestination) {
                horizontalNavigationBarState.emitAction()
            }

            val navigationSource = destination.kind
            navigationSource?.let {
                scrollHandler.scrollToTopFor(it)
            }
        }
    }

}
