/*
 * Maps the arguments for the Web screen to and from a navigation route. invoke encodes eight typed
 * values into a Direction string. Navigation matches that string against route and decodes it into
 * a Bundle using the nav types listed in arguments. argsFrom then rebuilds NavArgs from the
 * Bundle, and Content passes them to Web. Every argument name appears in four places, and its nav
 * type appears in three: arguments, invoke and argsFrom. A rename or type change in only one place
 * breaks decoding.
 */
package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.navArgument
import app.bundle.IapTrackingBundles
import app.content3.IapTracking
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.scope.DestinationScope
import fensaro.BooleanNavType
import fensaro.StringNavType
import screens.global.Web

object WebDestination : TypedDestination<WebDestination.NavArgs> {
    /**
     * Shared prefix of route and of every Direction string built by invoke. Changing it in one
     * place alone stops built directions from matching.
     */
    override val baseRoute = "web"

    /**
     * Path segments url and enableWebViewNavigation must always be supplied, while the query
     * parameters may be left out. Placeholder names must match the navArgument names below and the
     * keys written by invoke.
     */
    override val route = "$baseRoute/{url}/{enableWebViewNavigation}?title={title}&iapTracking={iapTracking}&showTopBarActionIcons={showTopBarActionIcons}&isSelected={isSelected}&enableBackHandler={enableBackHandler}&inHorizontalPager={inHorizontalPager}"

    /**
     * url and enableWebViewNavigation have neither a default nor nullability, so they are
     * required. title and iapTracking may be null. The four remaining booleans fall back to their
     * defaultValue when omitted from the route. The list is rebuilt on each access because this is
     * a getter.
     */
    override val arguments get() =
        listOf(
            navArgument("url") { type = StringNavType },
            navArgument("enableWebViewNavigation") { type = BooleanNavType },
            navArgument("title") { type = StringNavType; nullable = true },
            navArgument("iapTracking") { type = IapTrackingBundles.adapter; nullable = true },
            navArgument("showTopBarActionIcons") { type = BooleanNavType; defaultValue = true },
            navArgument("isSelected") { type = BooleanNavType; defaultValue = true },
            navArgument("enableBackHandler") { type = BooleanNavType; defaultValue = true },
            navArgument("inHorizontalPager") { type = BooleanNavType; defaultValue = false },
        )

    /**
     * Adding a field needs matching changes in route, arguments, invoke and argsFrom.
     */
    data class NavArgs(
        val url: String,
        val enableWebViewNavigation: Boolean,
        val title: String?,
        val iapTracking: IapTracking?,
        val showTopBarActionIcons: Boolean,
        val isSelected: Boolean,
        val enableBackHandler: Boolean,
        val inHorizontalPager: Boolean,
    )

    /**
     * Each value is encoded with the same nav type that decodes it in argsFrom. These parameter
     * defaults mirror each navArgument defaultValue, so keep both in step or a built route and an
     * omitted parameter will open different screens.
     */
    operator fun invoke(
        url: String,
        enableWebViewNavigation: Boolean,
        title: String?,
        iapTracking: IapTracking?,
        showTopBarActionIcons: Boolean = true,
        isSelected: Boolean = true,
        enableBackHandler: Boolean = true,
        inHorizontalPager: Boolean = false,
    ): Direction =
        Direction("${baseRoute}/${StringNavType.encodeDefaultArgument(argName = "url", value = url)}/${BooleanNavType.serializeValue(value = enableWebViewNavigation)}?title=${StringNavType.encodeDefaultArgument(argName = "title", value = title)}&iapTracking=${IapTrackingBundles.adapter.encodeValue(value = iapTracking)}&showTopBarActionIcons=${BooleanNavType.serializeValue(value = showTopBarActionIcons)}&isSelected=${BooleanNavType.serializeValue(value = isSelected)}&enableBackHandler=${BooleanNavType.serializeValue(value = enableBackHandler)}&inHorizontalPager=${BooleanNavType.serializeValue(value = inHorizontalPager)}")

    /**
     * Forwards all eight NavArgs fields positionally to the operator invoke, so a NavArgs
     * round-trips through the same encoding. Because every field is passed explicitly, the
     * parameter defaults are never used on this path.
     */
    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) { invoke(url, enableWebViewNavigation, title, iapTracking, showTopBarActionIcons, isSelected, enableBackHandler, inHorizontalPager) }

    /**
     * The two path arguments throw when absent. title and iapTracking simply come back null. The
     * four booleans normally arrive filled from their defaultValue entries, but a bundle that
     * lacks them, such as a null bundle, makes each throw. For example, a null bundle fails at url
     * first, since the named arguments are evaluated in order.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs =
        NavArgs(
            url = StringNavType.getFromBundle(bundle, "url")
                ?: throw RuntimeException("'url' argument is mandatory, but was not present!"),
            enableWebViewNavigation = BooleanNavType.getFromBundle(bundle, "enableWebViewNavigation")
                ?: throw RuntimeException("'enableWebViewNavigation' argument is mandatory, but was not present!"),
            title = StringNavType.getFromBundle(bundle, "title"),
            iapTracking = IapTrackingBundles.adapter.getFromBundle(bundle, "iapTracking"),
            showTopBarActionIcons = BooleanNavType.getFromBundle(bundle, "showTopBarActionIcons")
                ?: throw RuntimeException("'showTopBarActionIcons' argument is not mandatory and not nullable but was not present!"),
            isSelected = BooleanNavType.getFromBundle(bundle, "isSelected")
                ?: throw RuntimeException("'isSelected' argument is not mandatory and not nullable but was not present!"),
            enableBackHandler = BooleanNavType.getFromBundle(bundle, "enableBackHandler")
                ?: throw RuntimeException("'enableBackHandler' argument is not mandatory and not nullable but was not present!"),
            inHorizontalPager = BooleanNavType.getFromBundle(bundle, "inHorizontalPager")
                ?: throw RuntimeException("'inHorizontalPager' argument is not mandatory and not nullable but was not present!"),
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        // The navigator and the eight NavArgs fields are passed by position. Their order must
        // match the parameter order of Web, or values of the same type will land in the wrong
        // parameter. For example, swapping two of the booleans would still compile.
        Web(
            destinationsNavigator,
            navArgs.url,
            navArgs.enableWebViewNavigation,
            navArgs.title,
            navArgs.iapTracking,
            navArgs.showTopBarActionIcons,
            navArgs.isSelected,
            navArgs.enableBackHandler,
            navArgs.inHorizontalPager,
        )
    }
}
