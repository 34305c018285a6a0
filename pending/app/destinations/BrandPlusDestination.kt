package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import core.navigation.BrandPlusScreen
import scope.DestinationScope

/**
 * The route has no placeholders, so the bare baseRoute string is the full navigation target.
 */
object BrandPlusDestination : NoArgDestination {
    override val baseRoute: String get() = "brand_plus"
    private val FULL_ROUTE = baseRoute
    override val route: String get() = FULL_ROUTE
    /**
     * With no arguments, parsing only defers to validateArgs for Unit.
     */
    override fun parseArgs(bundle: Bundle) = validateArgs(bundle)
    
    @Composable
    override fun DestinationScope<Unit>.Content() {
        BrandPlusScreen(navController)
    }
}
