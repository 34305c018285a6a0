/*
 * Registers the content-menu bottom bar as an argument-free destination that renders
 * contentMenuBottomBar with the scope's navigator.
 */
package app.destinations

import androidx.compose.runtime.Composable
import app.ui.bottombar.contentMenuBottomBar
import com.ramcosta.composedestinations.scope.DestinationScope

object ContentMenuBottomBarDestination : NoArgDestination {
    override val baseRoute: String get() = "content_menu_bottom_bar"
    /**
     * The route has no placeholders, so it equals baseRoute.
     */
    private val FULL_ROUTE = baseRoute
    override val route: String get() = FULL_ROUTE
    
    @Composable
    override fun DestinationScope<Unit>.Content() {
        contentMenuBottomBar(destinationsNavigator)
    }
}
