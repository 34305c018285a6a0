package app.destinations

import androidx.compose.runtime.Composable
import app.ui.mybrand.FollowedTopicsEditorScreen
import ma.b_2

/**
 * Destination with no arguments. Unlike FollowedTopics, this screen is given no navigator.
 */
object FollowedTopicsEditorScreenDestination : NoArgDestination {
    private const val routeName = "followed_topics_editor_screen"
    override val route: String
        get() = routeName

    @Composable
    override fun b_2<Unit>.Content() {
        FollowedTopicsEditorScreen()
    }

    override val routePattern: kotlin.String = route
}
