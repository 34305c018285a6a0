/*
 * Builds the destination for GamesBottomBar, carrying url, enableWebViewNavigation, title,
 * iapTracking and isSelected through navigation. The operator invoke turns the values into a
 * Direction whose path and query follow route. The navigation library uses arguments to learn each
 * value's type, whether it may be null and its default. argsFrom rebuilds NavArgs from the Bundle
 * under those same names, and Content passes the result plus the navigator to the screen. Renaming
 * a key in only one of these places breaks the round trip.
 */
package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.navArgument
import app.bundle.IapTrackingBundles
import app.content3.IapTracking
import app.ui.bottombar.GamesBottomBar
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.scope.DestinationScope

object GamesBottomBarDestination : TypedDestination<GamesBottomBarDestination.NavArgs> {
    private const val routeName = "games_bottom_bar"

    override val baseRoute: String
        get() = routeName

    /**
     * Only title and iapTracking may be null. The field order matches both the constructor call in
     * argsFrom and the destructuring in invoke(navArgs).
     */
    data class NavArgs(
        val url: String,
        val enableWebViewNavigation: Boolean,
        val title: String?,
        val iapTracking: IapTracking?,
        val isSelected: Boolean
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        // navArgs holds the navigation arguments, destinationsNavigator the navigator handed to the screen
        val args = navArgs
        /**
         * The screen receives title under the name featureText. The remaining values pass through
         * unchanged.
         */
        GamesBottomBar(
            navigator = destinationsNavigator,
            url = args.url,
            enableWebViewNavigation = args.enableWebViewNavigation,
            featureText = args.title,
            iapTracking = args.iapTracking,
            isSelected = args.isSelected
        )
    }

    /**
     * Returns NavArgs when url, enableWebViewNavigation and isSelected are all present and throws
     * RuntimeException otherwise. title and iapTracking come back as null when absent.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        val string = DestinationsStringNavType
        val url = string.safeGet(bundle, "url") as kotlin.String?
        if (url == null) {
            throw RuntimeException("'url' argument is mandatory, but was not present!")
        }
        val boolean = DestinationsBooleanNavType
        val enableWebViewNavigation = boolean.safeGet(bundle, "enableWebViewNavigation") as kotlin.Boolean?
        if (enableWebViewNavigation == null) {
            throw RuntimeException("'enableWebViewNavigation' argument is mandatory, but was not present!")
        }
        val string2 = string
        val title = string2.safeGet(bundle, "title") as kotlin.String?
        val iapTrackingAdapter = IapTrackingBundles.adapter
        // invoke uses the same adapter to encode this value, so changing one without the other
        // breaks the round trip.
        val iapTracking = iapTrackingAdapter.getFromBundle(bundle, "iapTracking")
        val boolean2 = boolean
        val isSelected = boolean2.safeGet(bundle, "isSelected") as kotlin.Boolean?
        if (isSelected == null) {
            // Reached only if the bundle holds no Boolean for isSelected despite the default of
            // true that isSelectedArgument declares, for example a bundle assembled outside these
            // argument definitions.
            throw RuntimeException("'isSelected' argument is not mandatory and not nullable but was not present!")
        }
        return NavArgs(url, enableWebViewNavigation, title, iapTracking, isSelected)
    }

    /**
     * Each name must equal its route placeholder and its argsFrom key.
     */
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("url") { urlArgument(this) },
            navArgument("enableWebViewNavigation") { enableWebViewNavigationArgument(this) },
            navArgument("title") { titleArgument(this) },
            navArgument("iapTracking") { iapTrackingArgument(this) },
            navArgument("isSelected") { isSelectedArgument(this) },
        )

    /**
     * The two required values are path segments, so a Direction missing either cannot match. The
     * three optional ones are query parameters and line up with the nullable and default settings
     * in arguments.
     */
    override val route: kotlin.String = "$baseRoute/{url}/{enableWebViewNavigation}?title={title}&iapTracking={iapTracking}&isSelected={isSelected}"

    /**
     * Routes through the operator below, so both entry points produce the same string.
     */
    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) { invoke(url, enableWebViewNavigation, title, iapTracking, isSelected) }

    @Suppress("LocalVariableName", "UNUSED_VARIABLE")
    operator fun invoke(url: kotlin.String, enableWebViewNavigation: kotlin.Boolean, `title`: kotlin.String?, iapTracking: IapTracking?, isSelected: kotlin.Boolean = true): Direction {
        val string = DestinationsStringNavType
        val encodedUrl = string.serializeValue("url", url)
        val boolean = DestinationsBooleanNavType
        val encodedEnableWebViewNavigation = boolean.serializeValue(enableWebViewNavigation)
        val string2 = DestinationsStringNavType
        val encodedTitle = string2.serializeValue("title", title)
        val iapTrackingAdapter = IapTrackingBundles.adapter
        val encodedIapTracking = iapTrackingAdapter.encodeValue(iapTracking)
        val boolean2 = DestinationsBooleanNavType
        val encodedIsSelected = boolean2.serializeValue(isSelected)
        return Direction("$baseRoute/$encodedUrl/$encodedEnableWebViewNavigation?title=$encodedTitle&iapTracking=$encodedIapTracking&isSelected=$encodedIsSelected")
    }

    /**
     * These public helpers serve the navArgument blocks in arguments, each delegating to a private
     * builder that sets the NavType and, where needed, nullability or a default.
     */
    fun titleArgument(navArgumentBuilder: NavArgumentBuilder) {
        optionalStringArgument(navArgumentBuilder)
    }

    fun iapTrackingArgument(navArgumentBuilder: NavArgumentBuilder) {
        optionalTrackingArgument(navArgumentBuilder)
    }

    fun urlArgument(navArgumentBuilder: NavArgumentBuilder) {
        requiredStringArgument(navArgumentBuilder)
    }

    fun enableWebViewNavigationArgument(navArgumentBuilder: NavArgumentBuilder) {
        requiredBooleanArgument(navArgumentBuilder)
    }

    fun isSelectedArgument(navArgumentBuilder: NavArgumentBuilder) {
        defaultTrueBooleanArgument(navArgumentBuilder)
    }

    private fun requiredStringArgument(navArgumentBuilder: NavArgumentBuilder) {
        navArgumentBuilder.run { type = DestinationsStringNavType }
    }

    private fun requiredBooleanArgument(navArgumentBuilder: NavArgumentBuilder) {
        navArgumentBuilder.run { type = DestinationsBooleanNavType }
    }

    /**
     * With a default of true, a route that leaves out isSelected still resolves to true,
     * consistent with invoke's default parameter.
     */
    private fun defaultTrueBooleanArgument(navArgumentBuilder: NavArgumentBuilder) {
        navArgumentBuilder.run {
            type = DestinationsBooleanNavType
            defaultValue = true
        }
    }

    /**
     * Marking title nullable allows it to be missing or null, which argsFrom forwards as null.
     */
    private fun optionalStringArgument(navArgumentBuilder: NavArgumentBuilder) {
        navArgumentBuilder.run {
            type = DestinationsStringNavType
            nullable = true
        }
    }

    /**
     * The adapter serves as the NavType, so parsing this query value goes through the same adapter
     * as argsFrom and invoke.
     */
    private fun optionalTrackingArgument(navArgumentBuilder: NavArgumentBuilder) {
        navArgumentBuilder.run {
            val iapTrackingAdapter = IapTrackingBundles.adapter
            type = iapTrackingAdapter
            nullable = true
        }
    }
}
