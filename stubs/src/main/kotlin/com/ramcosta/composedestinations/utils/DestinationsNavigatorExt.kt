// Stand-in for two functions of compose-destinations 2.x (io.github.raamcosta.compose-destinations:core),
// rememberDestinationsNavigator and toDestinationsNavigator. The served core 1.10.2, whose API the rest
// of the code calls, lacks them (its own DestinationsNavController is internal), so a small
// DestinationsNavigator over the NavController is written here.
package com.ramcosta.composedestinations.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.Navigator
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

@Composable
fun NavController.rememberDestinationsNavigator(): DestinationsNavigator =
    remember(this) { toDestinationsNavigator() }

fun NavController.toDestinationsNavigator(): DestinationsNavigator = NavControllerDestinationsNavigator(this)

private class NavControllerDestinationsNavigator(private val navController: NavController) : DestinationsNavigator {
    private fun isResumed() =
        navController.currentBackStackEntry?.lifecycle?.currentState == Lifecycle.State.RESUMED

    override fun navigate(route: String, onlyIfResumed: Boolean, builder: NavOptionsBuilder.() -> Unit) {
        if (onlyIfResumed && !isResumed()) return
        navController.navigate(route, builder)
    }

    override fun navigate(route: String, onlyIfResumed: Boolean, navOptions: NavOptions?, navigatorExtras: Navigator.Extras?) {
        if (onlyIfResumed && !isResumed()) return
        navController.navigate(route, navOptions, navigatorExtras)
    }

    override fun navigateUp(): Boolean = navController.navigateUp()

    override fun popBackStack(): Boolean = navController.popBackStack()

    override fun popBackStack(route: String, inclusive: Boolean, saveState: Boolean): Boolean =
        navController.popBackStack(route, inclusive, saveState)

    override fun clearBackStack(route: String): Boolean = navController.clearBackStack(route)
}
