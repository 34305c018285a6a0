/*
 * Registers the bookmarked feed as an argument-free destination whose content is BookmarkedFeed,
 * driven by the scope's navigator.
 */
package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import app.ui.mybrand.BookmarkedFeed
import com.ramcosta.composedestinations.scope.DestinationScope

object BookmarkedFeedDestination : NoArgDestination {
    override val baseRoute: String get() = "bookmarked_feed"
    /**
     * Without arguments, the full route equals the base route.
     */
    private val FULL_ROUTE = baseRoute
    override val route: String get() = FULL_ROUTE
    
    @Composable
    override fun DestinationScope<Unit>.Content() {
        BookmarkedFeed(destinationsNavigator)
    }
}
