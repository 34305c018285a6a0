package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.navArgument
import app.ui.bottombar.podcastOverviewBottomBar
import navscope.DestinationScope
import navspec.Direction
import navspec.directionOf
import fensaro.BooleanNavType

// Destination showing the podcast overview bottom bar tab; "isSelected" defaults to true.
object PodcastOverviewBottomBarDestination : TypedDestination<PodcastOverviewBottomBarDestination.PodcastOverviewBottomBarArgs> {

    /**
     * Route prefix used by both routePattern and buildRoute, so renaming it here keeps the
     * registered pattern and the built routes in step.
     */
    override val baseRoute: String = "podcast_overview_bottom_bar"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument(name = "isSelected"){
                configureIsSelectedArgument(this)
            }
        )

    /**
     * The placeholder must carry the same name as the declared argument and the key read in
     * parseArgs, or the value is lost.
     */
    override val routePattern: String
            = "$baseRoute?isSelected={isSelected}"

    @Composable
    override fun Content(scope: DestinationScope<PodcastOverviewBottomBarArgs>) {
        podcastOverviewBottomBar(
            navController = scope.navController,
            isSelected = scope.args.isSelected,
        )
    }

    /**
     * With a declared default of true, a route that omits isSelected still parses as selected.
     */
    override fun parseArgs(args: Bundle): PodcastOverviewBottomBarArgs {
        return PodcastOverviewBottomBarArgs(
            isSelected = BooleanNavType.safeGet(args, "isSelected")
                ?: throw RuntimeException("'isSelected' argument is not mandatory and not nullable but was not present!"),
        )
    }

    data class PodcastOverviewBottomBarArgs(val isSelected: Boolean) {
        override fun toString(): String = "NavArgs(isSelected=$isSelected)"
    }
    /**
     * The default matches the argument's declared default, so buildRoute() and a route without the
     * query give the same result.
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
