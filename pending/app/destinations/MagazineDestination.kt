package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.navArgument
import app.feeds.screens.Magazine
import navscope.DestinationScope
import navspec.Direction
import navspec.directionOf
import fensaro.BooleanNavType
import fensaro.StringNavType

// Destination showing the magazine screen; "isSelected" defaults to true, "title" is optional.
object MagazineDestination : TypedDestination<MagazineDestination.MagazineArgs> {

    override val baseRoute: String = "magazine"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument(name = "isSelected"){
                configureIsSelectedArgument(this)
            },
            navArgument(name = "title"){
                configureTitleArgument(this)
            }
        )

    /**
     * Both arguments are query parameters, so an incoming route may omit either; placeholder names
     * must match the keys in arguments and parseArgs.
     */
    override val routePattern: String
            = "$baseRoute?isSelected={isSelected}&title={title}"

    @Composable
    override fun Content(scope: DestinationScope<MagazineArgs>) {
        Magazine(
            navController = scope.navController,
            isSelected = scope.args.isSelected,
            title = scope.args.title,
        )
    }

    /**
     * isSelected falls back to its declared default of true; title stays null when absent, because
     * its argument is nullable with a null default.
     */
    override fun parseArgs(args: Bundle): MagazineArgs {
        return MagazineArgs(
            isSelected = BooleanNavType.safeGet(args, "isSelected")
                ?: throw RuntimeException("'isSelected' argument is not mandatory and not nullable but was not present!"),
            title = StringNavType.safeGet(args, "title"),
        )
    }

    data class MagazineArgs(val isSelected: Boolean, val title: String?) {
        override fun toString(): String = "NavArgs(isSelected=$isSelected, title=$title)"
    }
    /**
     * Defaults mirror the argument declarations. title is encoded with StringNavType, the same
     * type parseArgs reads it with, so both sides must change together.
     */
    fun buildRoute(
        isSelected: Boolean = true,
        title: String? = null,
    ): Direction {
        val basePath: String = baseRoute
        return directionOf("$basePath?isSelected=${BooleanNavType.serializeValue(isSelected)}&title=${StringNavType.encodeDefaultArgument("title", title)}")
    }

    private
    fun configureIsSelectedArgument(builder: NavArgumentBuilder) {
        builder.type = BooleanNavType
        builder.defaultValue = true
    }

    private
    /**
     * nullable must be true for the null default to be valid, because Navigation rejects a null
     * default on a non-nullable argument.
     */
    fun configureTitleArgument(builder: NavArgumentBuilder) {
        builder.type  = StringNavType
        builder.nullable = true
        builder.defaultValue = null
    }
}
