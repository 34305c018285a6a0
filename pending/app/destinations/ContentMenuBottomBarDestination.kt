package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import app.ui.bottombar.contentMenuBottomBar
import scope.DestinationScope

/**
 * The route has no placeholders, so the bare baseRoute string is the full navigation target here.
 */
object ContentMenuBottomBarDestination : NoArgDestination {
    override val baseRoute: String get() = "content_menu_bottom_bar"
    private val FULL_ROUTE = baseRoute
    override val route: String get() = FULL_ROUTE
    /**
     * With no arguments, parsing only defers to validateArgs for Unit.
     */
    override fun parseArgs(bundle: Bundle) = validateArgs(bundle)
    
    @Composable
    override fun DestinationScope<Unit>.Content() {
        contentMenuBottomBar(navController)
    }
}
