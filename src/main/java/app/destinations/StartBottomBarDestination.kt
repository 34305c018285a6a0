/*
 * Binds the argument-free route "start_bottom_bar" to StartBottomBar and hands it the scope's
 * destinationsNavigator; with no arguments, the route is just the base route.
 */
package app.destinations

import androidx.compose.runtime.Composable
import app.ui.bottombar.StartBottomBar
import com.ramcosta.composedestinations.scope.DestinationScope

object StartBottomBarDestination : NoArgDestination {
    override val baseRoute = "start_bottom_bar"
    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        StartBottomBar(destinationsNavigator = destinationsNavigator)
    }

}
