/*
 * Binds the argument-free route "read_feed" to the ReadFeed screen, so the route equals the base
 * route, and hands it the scope's destinationsNavigator.
 */
package app.destinations

import androidx.compose.runtime.Composable
import app.ui.mybrand.ReadFeed
import com.ramcosta.composedestinations.scope.DestinationScope

object ReadFeedDestination : NoArgDestination {
    override val baseRoute = "read_feed"
    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        ReadFeed(destinationsNavigator = destinationsNavigator)
    }
}
