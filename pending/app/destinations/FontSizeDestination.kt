package app.destinations

import androidx.compose.runtime.Composable
import ma.b_2
import settings.screens.FontSize

/**
 * There are no arguments, so the route string is also the pattern to match.
 */
object FontSizeDestination : NoArgDestination {
    private const val routeName = "font_size"
    override val route: String
        get() = routeName

    @Composable
    override fun b_2<Unit>.Content() {
        FontSize()
    }

    override val routePattern: kotlin.String = route
}
