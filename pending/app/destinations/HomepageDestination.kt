package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.navArgument
import app.feeds.screens.Homepage
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.spec.Direction
import ma.b_2

/**
 * Homepage's only argument is isSelected, a non-null boolean that defaults to true.
 */
object HomepageDestination : TypedDestination<HomepageDestination.NavArgs> {
    private const val routeName = "homepage"

    override val route: String
        get() = routeName

    data class NavArgs(
        val isSelected: Boolean
    )

    @Composable
    override fun b_2<NavArgs>.Content() {
        // a() holds the navigation arguments, c() the navigator handed to the screen
        val isSelected = a().isSelected
        Homepage(
            navigator = c(),
            isSelected = isSelected
        )
    }

    /**
     * The defaultValue normally fills isSelected, so this throws only for a bundle not built from
     * these arguments.
     */
    override fun fromBundle(bundle: Bundle?): NavArgs {
        val boolean = DestinationsBooleanNavType
        val isSelected = boolean.safeGet(bundle, "isSelected") as kotlin.Boolean?
        if (isSelected == null) {
            throw RuntimeException("'isSelected' argument is not mandatory and not nullable but was not present!")
        }
        return NavArgs(isSelected)
    }

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("isSelected") { isSelectedArgument(this) },
        )

    /**
     * isSelected is a query parameter, so a plain "homepage" route also matches and yields true.
     */
    override val routePattern: kotlin.String = "$route?isSelected={isSelected}"

    @Suppress("LocalVariableName", "UNUSED_VARIABLE")
    fun buildRoute(isSelected: kotlin.Boolean = true): Direction {
        val boolean = DestinationsBooleanNavType
        val encodedIsSelected = boolean.serializeValue(isSelected)
        return Direction("$route?isSelected=$encodedIsSelected")
    }

    fun isSelectedArgument(navArgumentBuilder: NavArgumentBuilder) {
        defaultTrueBooleanArgument(navArgumentBuilder)
    }

    private fun defaultTrueBooleanArgument(navArgumentBuilder: NavArgumentBuilder) {
        navArgumentBuilder.run {
            type = DestinationsBooleanNavType
            defaultValue = true
        }
    }
}
