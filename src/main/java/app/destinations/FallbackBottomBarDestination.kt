/*
 * Defines the navigation destination that shows FallbackBottomBar and converts its five arguments
 * between a route string, a Bundle and NavArgs. The operator invoke encodes the values into a
 * Direction laid out like route. arguments tells the navigation library each placeholder's type,
 * nullability and default. argsFrom reads the same keys back from the Bundle and builds NavArgs,
 * and Content hands them with the navigator to the screen. The key names must stay identical
 * across route, invoke, arguments and argsFrom, or values are lost or argsFrom throws.
 */
package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.navArgument
import app.bundle.IapTrackingBundles
import app.content3.IapTracking
import app.ui.bottombar.FallbackBottomBar
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.scope.DestinationScope

object FallbackBottomBarDestination : TypedDestination<FallbackBottomBarDestination.NavArgs> {
    private const val routeName = "fallback_bottom_bar"

    override val baseRoute: String
        get() = routeName

    /**
     * title and iapTracking are the only nullable fields. argsFrom fills the fields in declaration
     * order, and invoke(navArgs) reads them back in that order.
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
         * title reaches the screen as featureText, while the other four values keep their own
         * names.
         */
        FallbackBottomBar(
            navigator = destinationsNavigator,
            url = args.url,
            enableWebViewNavigation = args.enableWebViewNavigation,
            featureText = args.title,
            iapTracking = args.iapTracking,
            isSelected = args.isSelected
        )
    }

    /**
     * Returns NavArgs or throws RuntimeException when url, enableWebViewNavigation or isSelected
     * has no value in the bundle. A missing title or iapTracking just becomes null.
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
        // This reads through the same adapter that invoke uses to serialize, so both sides
        // must keep using IapTrackingBundles.adapter.
        val iapTracking = iapTrackingAdapter.getFromBundle(bundle, "iapTracking")
        val boolean2 = boolean
        val isSelected = boolean2.safeGet(bundle, "isSelected") as kotlin.Boolean?
        if (isSelected == null) {
            // isSelectedArgument gives this key a default of true, so this throw covers a bundle
            // that still lacks a Boolean here, such as one built without those argument
            // definitions.
            throw RuntimeException("'isSelected' argument is not mandatory and not nullable but was not present!")
        }
        return NavArgs(url, enableWebViewNavigation, title, iapTracking, isSelected)
    }

    /**
     * Names here must match the placeholders in route and the keys read in argsFrom.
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
     * url and enableWebViewNavigation are path segments and always need a value. title,
     * iapTracking and isSelected sit in the query, matching their nullable or defaulted settings
     * in arguments.
     */
    override val route: kotlin.String = "$baseRoute/{url}/{enableWebViewNavigation}?title={title}&iapTracking={iapTracking}&isSelected={isSelected}"

    /**
     * Delegates so that a Direction built from NavArgs equals one built from the separate values.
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
     * Each public helper is called from its navArgument block in arguments and forwards to a
     * private builder that sets the type, nullability or default.
     */
    fun urlArgument(navArgumentBuilder: NavArgumentBuilder) {
        requiredStringArgument(navArgumentBuilder)
    }

    fun enableWebViewNavigationArgument(navArgumentBuilder: NavArgumentBuilder) {
        requiredBooleanArgument(navArgumentBuilder)
    }

    fun titleArgument(navArgumentBuilder: NavArgumentBuilder) {
        optionalStringArgument(navArgumentBuilder)
    }

    fun iapTrackingArgument(navArgumentBuilder: NavArgumentBuilder) {
        optionalTrackingArgument(navArgumentBuilder)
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
     * The default of true lets a route without isSelected still produce true, the same as the
     * default parameter of invoke.
     */
    private fun defaultTrueBooleanArgument(navArgumentBuilder: NavArgumentBuilder) {
        navArgumentBuilder.run {
            type = DestinationsBooleanNavType
            defaultValue = true
        }
    }

    /**
     * nullable lets title be absent or null, and argsFrom then passes a null title on.
     */
    private fun optionalStringArgument(navArgumentBuilder: NavArgumentBuilder) {
        navArgumentBuilder.run {
            type = DestinationsStringNavType
            nullable = true
        }
    }

    /**
     * Using the adapter as the NavType makes the navigation library parse this query value with
     * the same adapter that argsFrom and invoke use.
     */
    private fun optionalTrackingArgument(navArgumentBuilder: NavArgumentBuilder) {
        navArgumentBuilder.run {
            val iapTrackingAdapter = IapTrackingBundles.adapter
            type = iapTrackingAdapter
            nullable = true
        }
    }
}
