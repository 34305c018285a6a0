/*
 * Maps the magazine screen onto a route carrying a boolean and an optional string as query
 * arguments. invoke encodes both into a Direction, and arguments and route let the graph parse
 * them back. argsFrom turns the bundle into MagazineArgs for Content. The keys isSelected and
 * title appear in the route, the argument list, argsFrom and invoke, and must be spelled the same
 * in all four.
 */
package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.navArgument
import app.feeds.screens.Magazine
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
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

    override val route: String
            = "$baseRoute?isSelected={isSelected}&title={title}"

    @Composable
    override fun DestinationScope<MagazineArgs>.Content() {
        // The isSelected argument is handed to Magazine as its autoPlay parameter rather than
        // under its own name.
        Magazine(
            destinationsNavigator = destinationsNavigator,
            autoPlay = navArgs.isSelected,
            title = navArgs.title,
        )
    }

    /**
     * title is read without a null check because its argument is nullable with a null default.
     * Only a missing isSelected throws.
     */
    override fun argsFrom(bundle: Bundle?): MagazineArgs {
        return MagazineArgs(
            isSelected = BooleanNavType.getFromBundle(bundle, "isSelected")
                ?: throw RuntimeException("'isSelected' argument is not mandatory and not nullable but was not present!"),
            title = StringNavType.getFromBundle(bundle, "title"),
        )
    }

    data class MagazineArgs(val isSelected: Boolean, val title: String?) {
        override fun toString(): String = "NavArgs(isSelected=$isSelected, title=$title)"
    }
    override fun invoke(navArgs: MagazineArgs): Direction = with(navArgs) { invoke(isSelected, title) }

    operator fun invoke(
        isSelected: Boolean = true,
        title: String? = null,
    ): Direction {
        val basePath: String = baseRoute
        // title is encoded with encodeDefaultArgument, which also receives the argument name,
        // while isSelected uses serializeValue. argsFrom reads each one back with the same NavType
        // that wrote it.
        return Direction("$basePath?isSelected=${BooleanNavType.serializeValue(isSelected)}&title=${StringNavType.encodeDefaultArgument("title", title)}")
    }

    private
    fun configureIsSelectedArgument(builder: NavArgumentBuilder) {
        builder.type = BooleanNavType
        builder.defaultValue = true
    }

    private
    fun configureTitleArgument(builder: NavArgumentBuilder) {
        builder.type  = StringNavType
        builder.nullable = true
        builder.defaultValue = null
    }
}
