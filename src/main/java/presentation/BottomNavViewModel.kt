package presentation

import analytics.event.UiEventAction
import androidx.lifecycle.ViewModel
import androidx.navigation.NavController
import app.destinations.TypedDestination
import app.navbar.NavItem
import kotlinx.coroutines.flow.StateFlow

/**
 * The bottom bar's tabs (BOTTOM_NAVIGATION config), its visibility and its clicks (implemented by
 * app.bottomnav.BottomNavigationViewModelImpl).
 */
abstract class BottomNavViewModel : ViewModel() {

    abstract val tabs: StateFlow<List<NavItem>>

    /** True when a modal web page went back in its own history. */
    abstract fun handleBackPress(destination: TypedDestination<*>): Boolean

    /** True on the screens that show no bottom bar. */
    abstract fun isTopLevelDestination(navController: NavController): Boolean

    abstract fun trackTabBarAction(btnName: String, currentBtnName: String, tabBarAction: UiEventAction.NavigationAction)

    abstract fun triggerScrollToTopAndNavigationReset(destination: TypedDestination<*>)

    // The names BottomBar reads.
    val items: StateFlow<List<NavItem>> get() = tabs
    fun isBarHidden(navController: NavController) = isTopLevelDestination(navController)
    fun isActive(destination: TypedDestination<*>) = handleBackPress(destination)
    fun sendEvent(target: String, from: String, action: UiEventAction.NavigationAction) = trackTabBarAction(target, from, action)
    fun navigate(destination: TypedDestination<*>) = triggerScrollToTopAndNavigationReset(destination)
}
