package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.navArgument
import app.ui.bottombar.magazineBottomBar
import navscope.DestinationScope
import navspec.Direction
import navspec.directionOf
import fensaro.BooleanNavType

// Destination showing the magazine bottom bar tab; "isSelected" defaults to true.
object MagazineBottomBarDestination : TypedDestination<MagazineBottomBarDestination.MagazineBottomBarArgs> {

    /**
     * Route prefix shared by routePattern and buildRoute, so changing it here changes both the
     * registered pattern and every built route.
     */
    override val baseRoute: String = "magazine_bottom_bar"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument(name = "isSelected"){
                configureIsSelectedArgument(this)
            }
        )

    /**
     * The placeholder name must equal the argument name declared in arguments and the key
     * parseArgs reads, or the value never reaches the Bundle.
     */
    override val routePattern: String
            = "$baseRoute?isSelected={isSelected}"

    @Composable
    override fun Content(scope: DestinationScope<MagazineBottomBarArgs>) {
        magazineBottomBar(
            navController = scope.navController,
            isSelected = scope.args.isSelected,
        )
    }

    /**
     * Since the argument declares a default of true, a route without the query parameter still
     * parses as selected.
     */
    override fun parseArgs(args: Bundle): MagazineBottomBarArgs {
        return MagazineBottomBarArgs(
            isSelected = BooleanNavType.safeGet(args, "isSelected")
                ?: throw RuntimeException("'isSelected' argument is not mandatory and not nullable but was not present!"),
        )
    }

    data class MagazineBottomBarArgs(val isSelected: Boolean) {
        override fun toString(): String = "NavArgs(isSelected=$isSelected)"
    }
    /**
     * The default mirrors the declared argument default, so buildRoute() and a bare route behave
     * alike.
     */
    fun buildRoute(
        isSelected: Boolean = true,
    ): Direction {
        val basePath: String = baseRoute
        return directionOf("$basePath?isSelected=${BooleanNavType.serializeValue(isSelected)}")
    }

    private
    fun configureIsSelectedArgument(builder: NavArgumentBuilder) {
        builder.type = BooleanNavType
        builder.defaultValue = true
    }
}
