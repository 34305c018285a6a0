/*
 * Registers the argument-free route "push_channels", so the route equals the base route, and
 * renders PushChannels() with no parameters.
 */
package app.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import settings.screens.PushChannels

object PushChannelsDestination : NoArgDestination {
    override val baseRoute = "push_channels"
    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        PushChannels()
    }
}
