/*
 * Registers the brand-plus screen as an argument-free destination whose content is BrandPlus,
 * given the scope's navigator.
 */
package app.destinations

import androidx.compose.runtime.Composable
import core.navigation.BrandPlus
import com.ramcosta.composedestinations.scope.DestinationScope

object BrandPlusDestination : NoArgDestination {
    override val baseRoute: String get() = "brand_plus"
    /**
     * With no arguments, the full route is the base route.
     */
    private val FULL_ROUTE = baseRoute
    override val route: String get() = FULL_ROUTE
    
    @Composable
    override fun DestinationScope<Unit>.Content() {
        BrandPlus(destinationsNavigator)
    }
}
