/*
 * Registers the followed topics editor screen as a destination without arguments. Its route is
 * just baseRoute, and Content shows FollowedTopicsEditorScreen with no parameters.
 */
package app.destinations

import androidx.compose.runtime.Composable
import app.ui.mybrand.FollowedTopicsEditorScreen
import com.ramcosta.composedestinations.scope.DestinationScope

object FollowedTopicsEditorScreenDestination : NoArgDestination {
    private const val routeName = "followed_topics_editor_screen"
    override val baseRoute: String
        get() = routeName

    @Composable
    override fun DestinationScope<Unit>.Content() {
        FollowedTopicsEditorScreen()
    }

    override val route: kotlin.String = baseRoute
}
