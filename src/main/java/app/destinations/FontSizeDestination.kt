/*
 * Destination without arguments whose route equals baseRoute. Content shows the FontSize screen,
 * which gets neither a navigator nor any other parameter.
 */
package app.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import settings.screens.FontSize

object FontSizeDestination : NoArgDestination {
    private const val routeName = "font_size"
    override val baseRoute: String
        get() = routeName

    @Composable
    override fun DestinationScope<Unit>.Content() {
        FontSize()
    }

    override val route: kotlin.String = baseRoute
}
