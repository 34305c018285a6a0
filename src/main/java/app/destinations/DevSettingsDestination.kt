/*
 * Registers the developer settings screen as an argument-free destination whose content is
 * DevSettings, given the scope's navigator.
 */
package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import settings.screens.DevSettings

object DevSettingsDestination : NoArgDestination {
    override val baseRoute: String get() = "dev_settings"
    /**
     * Without arguments, the full route equals the base route.
     */
    private val FULL_ROUTE = baseRoute
    override val route: String get() = FULL_ROUTE
    
    @Composable
    override fun DestinationScope<Unit>.Content() {
        DevSettings(destinationsNavigator)
    }
}
