/*
 * Adapts a NavController to the DestinationsNavigator interface and keeps one adapter per
 * controller across recompositions. Each Direction overload reduces to its route string and calls
 * the matching String overload, where onlyIfResumed gates the call on the controller's current
 * back-stack entry. The up, pop and clear calls go straight to the controller and return its
 * answer.
 */
package app.navigation.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.Navigator
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.Route

/**
 * A destinations navigator over [navController] for the composables outside the graph's screens
 * (the bars), remembered per controller. They have no entry of their own, so onlyIfResumed asks
 * whether the controller's current entry is resumed.
 */
@Composable
fun rememberNavigator(navController: NavController): DestinationsNavigator =
    remember(navController) { NavControllerNavigator(navController) }

private class NavControllerNavigator(private val navController: NavController) : DestinationsNavigator {
    /**
     * An empty back stack gives null, which is not RESUMED, so a gated navigate is dropped then,
     * just as it is whenever the current entry is below RESUMED.
     */
    private fun resumed() =
        navController.currentBackStackEntry?.lifecycle?.currentState == androidx.lifecycle.Lifecycle.State.RESUMED

    override fun navigate(route: String, onlyIfResumed: Boolean, builder: NavOptionsBuilder.() -> Unit) {
        // When the check fails the call is ignored, nothing is queued for later, and the caller
        // gets no signal because navigate returns Unit.
        if (!onlyIfResumed || resumed()) navController.navigate(route, builder)
    }

    override fun navigate(route: String, onlyIfResumed: Boolean, navOptions: NavOptions?, navigatorExtras: Navigator.Extras?) {
        if (!onlyIfResumed || resumed()) navController.navigate(route, navOptions, navigatorExtras)
    }

    override fun navigate(direction: Direction, onlyIfResumed: Boolean, builder: NavOptionsBuilder.() -> Unit) =
        navigate(direction.route, onlyIfResumed, builder)

    override fun navigate(direction: Direction, onlyIfResumed: Boolean, navOptions: NavOptions?, navigatorExtras: Navigator.Extras?) =
        navigate(direction.route, onlyIfResumed, navOptions, navigatorExtras)

    override fun navigateUp(): Boolean = navController.navigateUp()

    override fun popBackStack(): Boolean = navController.popBackStack()

    override fun popBackStack(route: Route, inclusive: Boolean, saveState: Boolean): Boolean =
        navController.popBackStack(route.route, inclusive, saveState)

    override fun popBackStack(route: String, inclusive: Boolean, saveState: Boolean): Boolean =
        navController.popBackStack(route, inclusive, saveState)

    /**
     * Passes the Route's route string, the same way the navigate overloads reduce a Direction.
     */
    override fun clearBackStack(route: Route): Boolean = navController.clearBackStack(route.route)

    override fun clearBackStack(route: String): Boolean = navController.clearBackStack(route)
}
