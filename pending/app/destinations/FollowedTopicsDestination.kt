package app.destinations

import androidx.compose.runtime.Composable
import app.ui.mybrand.FollowedTopics
import ma.b_2

/**
 * Destination with no arguments. routePattern is the bare route, and the screen gets the
 * navigator.
 */
object FollowedTopicsDestination : NoArgDestination {
    private const val routeName = "followed_topics"
    override val route: String
        get() = routeName

    @Composable
    override fun b_2<Unit>.Content() {
        FollowedTopics(navigator = c())
    }

    override val routePattern: kotlin.String = route
}
