package app.destinations

import androidx.compose.runtime.Composable
import app.ui.mybrand.FollowedTopics
import com.ramcosta.composedestinations.scope.DestinationScope

/**
 * Destination with no arguments. route is the bare baseRoute, and the screen gets the
 * navigator.
 */
object FollowedTopicsDestination : NoArgDestination {
    private const val routeName = "followed_topics"
    override val baseRoute: String
        get() = routeName

    @Composable
    override fun DestinationScope<Unit>.Content() {
        FollowedTopics(destinationsNavigator = destinationsNavigator)
    }

    override val route: kotlin.String = baseRoute
}
