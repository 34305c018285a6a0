/*
 * Binds the argument-free route "settings" to the Settings screen, so the route equals the base
 * route, and hands it the scope's destinationsNavigator.
 */
package app.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import settings.screens.Settings

object SettingsDestination : NoArgDestination {
    override val baseRoute = "settings"
    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        Settings(destinationsNavigator = destinationsNavigator)
    }
}
