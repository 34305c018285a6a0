/*
 * Maps the magazine bottom bar tab onto a navigation route with one boolean query argument, and
 * renders the tab. invoke builds a Direction by serializing isSelected into the query. The
 * navigation graph uses arguments and route to parse that query back. argsFrom then rebuilds
 * MagazineBottomBarArgs from the resulting bundle, which Content reads to pass isSelected to
 * magazineBottomBar.
 */
package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.navArgument
import app.ui.bottombar.magazineBottomBar
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import fensaro.BooleanNavType

// Destination showing the magazine bottom bar tab; "isSelected" defaults to true.
object MagazineBottomBarDestination : TypedDestination<MagazineBottomBarDestination.MagazineBottomBarArgs> {

    override val baseRoute: String = "magazine_bottom_bar"

    /**
     * This is a getter, so each read builds a fresh list. The argument name must match the
     * placeholder in route and the key read in argsFrom.
     */
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument(name = "isSelected"){
                configureIsSelectedArgument(this)
            }
        )

    override val route: String
            = "$baseRoute?isSelected={isSelected}"

    @Composable
    override fun DestinationScope<MagazineBottomBarArgs>.Content() {
        magazineBottomBar(
            destinationsNavigator = destinationsNavigator,
            isSelected = navArgs.isSelected,
        )
    }

    /**
     * Both reading here and serializing in invoke go through BooleanNavType, so the value invoke
     * writes is read back the same way. If getFromBundle yields null for the key, this throws
     * rather than falling back to true.
     */
    override fun argsFrom(bundle: Bundle?): MagazineBottomBarArgs {
        return MagazineBottomBarArgs(
            isSelected = BooleanNavType.getFromBundle(bundle, "isSelected")
                ?: throw RuntimeException("'isSelected' argument is not mandatory and not nullable but was not present!"),
        )
    }

    data class MagazineBottomBarArgs(val isSelected: Boolean) {
        override fun toString(): String = "NavArgs(isSelected=$isSelected)"
    }
    override fun invoke(navArgs: MagazineBottomBarArgs): Direction = with(navArgs) { invoke(isSelected) }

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
