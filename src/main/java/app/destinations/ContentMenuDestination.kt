/*
 * Registers the content menu as an argument-free destination whose content is ContentMenu, given
 * the scope's navigator.
 */
package app.destinations

import androidx.compose.runtime.Composable
import core.navigation.ContentMenu
import com.ramcosta.composedestinations.scope.DestinationScope

object ContentMenuDestination : NoArgDestination {
    override val baseRoute: String get() = "content_menu"
    /**
     * With no arguments, the full route is the base route.
     */
    private val FULL_ROUTE = baseRoute
    override val route: String get() = FULL_ROUTE
    
    @Composable
    override fun DestinationScope<Unit>.Content() {
        ContentMenu(destinationsNavigator)
    }
}
