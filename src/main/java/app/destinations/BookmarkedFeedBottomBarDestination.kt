/*
 * Registers the bookmarked-feed bottom bar as an argument-free destination that renders
 * bookmarkedFeedBottomBar with the scope's navigator.
 */
package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import app.ui.bottombar.bookmarkedFeedBottomBar
import com.ramcosta.composedestinations.scope.DestinationScope

object BookmarkedFeedBottomBarDestination : NoArgDestination {
    override val baseRoute: String get() = "bookmarked_feed_bottom_bar"
    /**
     * The route has no placeholders, so it is just the base route.
     */
    private val FULL_ROUTE = baseRoute
    override val route: String get() = FULL_ROUTE
    
    @Composable
    override fun DestinationScope<Unit>.Content() {
        bookmarkedFeedBottomBar(destinationsNavigator)
    }
}
