/*
 * Defines the homepage destination, whose only argument, isSelected, is an optional query
 * parameter defaulting to true. invoke writes it into a Direction, and arguments declares its type
 * and default. argsFrom reads it back from the Bundle, and Content passes it with the navigator to
 * Homepage as autoPlay.
 */
package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.navArgument
import app.feeds.screens.Homepage
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.scope.DestinationScope

object HomepageDestination : TypedDestination<HomepageDestination.NavArgs> {
    private const val routeName = "homepage"

    override val baseRoute: String
        get() = routeName

    data class NavArgs(
        val isSelected: Boolean
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        // navArgs holds the navigation arguments, destinationsNavigator the navigator handed to the screen
        val isSelected = navArgs.isSelected
        Homepage(
            destinationsNavigator = destinationsNavigator,
            autoPlay = isSelected
        )
    }

    /**
     * Throws RuntimeException if the bundle has no Boolean under isSelected. The default of true
     * declared in isSelectedArgument covers routes that omit it.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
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
     * isSelected sits in the query string, where its default lets a navigation omit it.
     */
    override val route: kotlin.String = "$baseRoute?isSelected={isSelected}"

    @Suppress("LocalVariableName", "UNUSED_VARIABLE")
    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) { invoke(isSelected) }

    /**
     * invoke() without an argument gives homepage?isSelected= followed by the encoded true, so
     * Homepage gets autoPlay on.
     */
    operator fun invoke(isSelected: kotlin.Boolean = true): Direction {
        val boolean = DestinationsBooleanNavType
        val encodedIsSelected = boolean.serializeValue(isSelected)
        return Direction("$baseRoute?isSelected=$encodedIsSelected")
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
