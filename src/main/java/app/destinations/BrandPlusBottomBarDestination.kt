/*
 * Registers the brand-plus bottom bar as an argument-free destination that renders
 * brandPlusBottomBar with the scope's navigator.
 */
package app.destinations

import androidx.compose.runtime.Composable
import app.ui.bottombar.brandPlusBottomBar
import com.ramcosta.composedestinations.scope.DestinationScope

object BrandPlusBottomBarDestination : NoArgDestination {
    override val baseRoute: String get() = "brand_plus_bottom_bar"
    /**
     * The route has no placeholders, so it equals baseRoute.
     */
    private val FULL_ROUTE = baseRoute
    override val route: String get() = FULL_ROUTE
    
    @Composable
    override fun DestinationScope<Unit>.Content() {
        brandPlusBottomBar(destinationsNavigator)
    }
}
