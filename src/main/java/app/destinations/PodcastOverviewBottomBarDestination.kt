/*
 * Maps the podcast overview bottom bar tab onto a route with a single boolean query argument, and
 * renders the tab. invoke serializes isSelected into a Direction, and the graph parses it back
 * through arguments and route. argsFrom rebuilds PodcastOverviewBottomBarArgs from the bundle so
 * that Content can pass the flag on to podcastOverviewBottomBar.
 */
package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.navArgument
import app.ui.bottombar.podcastOverviewBottomBar
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import fensaro.BooleanNavType

// Destination showing the podcast overview bottom bar tab; "isSelected" defaults to true.
object PodcastOverviewBottomBarDestination : TypedDestination<PodcastOverviewBottomBarDestination.PodcastOverviewBottomBarArgs> {

    override val baseRoute: String = "podcast_overview_bottom_bar"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument(name = "isSelected"){
                configureIsSelectedArgument(this)
            }
        )

    override val route: String
            = "$baseRoute?isSelected={isSelected}"

    @Composable
    override fun DestinationScope<PodcastOverviewBottomBarArgs>.Content() {
        podcastOverviewBottomBar(
            destinationsNavigator = destinationsNavigator,
            isSelected = navArgs.isSelected,
        )
    }

    /**
     * BooleanNavType decodes the value here and serializes it in invoke, so the round trip uses
     * one type. If getFromBundle returns null for the key, a RuntimeException is thrown.
     */
    override fun argsFrom(bundle: Bundle?): PodcastOverviewBottomBarArgs {
        return PodcastOverviewBottomBarArgs(
            isSelected = BooleanNavType.getFromBundle(bundle, "isSelected")
                ?: throw RuntimeException("'isSelected' argument is not mandatory and not nullable but was not present!"),
        )
    }

    data class PodcastOverviewBottomBarArgs(val isSelected: Boolean) {
        override fun toString(): String = "NavArgs(isSelected=$isSelected)"
    }
    override fun invoke(navArgs: PodcastOverviewBottomBarArgs): Direction = with(navArgs) { invoke(isSelected) }

    /**
     * Calling this with no arguments targets the tab as selected, matching the default set in
     * configureIsSelectedArgument.
     */
    operator fun invoke(
        isSelected: Boolean = true,
    ): Direction {
        val basePath: String = baseRoute
        return Direction("$basePath?isSelected=${BooleanNavType.serializeValue(isSelected)}")
    }

    private
    fun configureIsSelectedArgument(builder: NavArgumentBuilder) {
        builder.type = BooleanNavType
        builder.defaultValue = true
    }
}
