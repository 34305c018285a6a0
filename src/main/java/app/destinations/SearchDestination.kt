/*
 * Binds the argument-free route "search" to the Search screen, so the route equals the base route,
 * and hands it the scope's destinationsNavigator.
 */
package app.destinations

import androidx.compose.runtime.Composable
import core.navigation.Search
import com.ramcosta.composedestinations.scope.DestinationScope

object SearchDestination : NoArgDestination {
    override val baseRoute = "search"
    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        Search(destinationsNavigator = destinationsNavigator)
    }
}
