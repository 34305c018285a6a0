/*
 * Handles the system back gesture for composable screens. It pops the back stack when more than
 * one screen entry exists. On the start destination it lets the horizontal navigation bar handle
 * back, and finishes the activity if the bar refuses. Anywhere else it resets navigation to the
 * start destination.
 */
package app.navigation

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.navigation.NavGraph
import androidx.navigation.NavHostController
import app.article.ui.NavigationBarViewModel
import app.article.ui.NavigationResult
import app.destinations.StartBottomBarDestination
import app.destinations.TypedDestination
import com.ramcosta.composedestinations.navigation.navigate
import com.ramcosta.composedestinations.navigation.popUpTo
import core.navigation.NavGraphs
import org.koin.compose.koinInject

@Composable
fun BackButtonHandler(
    navController: NavHostController,
    destination: TypedDestination<*>,
    horizontalNavigationBarState: NavigationBarViewModel = koinInject(),
    isOnBackPressEnabled: Boolean?,
    finishActivity: () -> Unit,
) {
    // The handler is always registered and the toggle is checked on each press, so a disabled
    // toggle consumes back and does nothing.
    BackHandler(enabled = true) {
        handleBackPress(isOnBackPressEnabled, navController, destination, horizontalNavigationBarState, finishActivity)
    }
}

// Pops the back stack if possible; otherwise returns to the start destination or finishes the activity there.
fun handleBackPress(
    isOnBackPressEnabled: Boolean?,
    navController: NavHostController,
    destination: TypedDestination<*>,
    horizontalNavigationBarState: NavigationBarViewModel,
    finishActivity: () -> Unit,
) {
    // Null, as when the activity offers no toggle, counts as enabled.
    if (isOnBackPressEnabled != false) {
        when {
            // Graph entries are not screens, so only destination entries are counted.
            navController.currentBackStack.value.filter { it.destination !is NavGraph }.count() > 1 -> navController.popBackStack()
            destination == StartBottomBarDestination -> {
                if (horizontalNavigationBarState.handleBack() == NavigationResult.Refused) {
                    finishActivity()
                }
            }
            else -> navController.navigate(StartBottomBarDestination) {
                // Clearing the whole root graph leaves the start destination as the only entry,
                // and restoreState brings back its saved state.
                popUpTo(NavGraphs.rootGraph) {
                    inclusive = true
                }
                launchSingleTop = true
                restoreState = true
            }
        }
    }
}
