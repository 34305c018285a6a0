/*
 * Registers the personalized feed under a route with no path or query arguments, and renders
 * MyPersonalizedFeed with the navigator from the destination scope.
 */
package app.destinations

import androidx.compose.runtime.Composable
import app.ui.mybrand.MyPersonalizedFeed
import com.ramcosta.composedestinations.scope.DestinationScope

// Destination showing the personalized feed; it takes no arguments.
object MyPersonalizedFeedDestination : NoArgDestination {

    override val baseRoute: String = "my_personalized_feed"

    override val route: String
            = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        MyPersonalizedFeed(destinationsNavigator)}
}
