package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.navArgument
import app.bundle.IapTrackingBundles
import app.content3.IapTracking
import app.navigation.NavDirection
import app.navigation.ScreenDestinationScope
import app.navigation.directionOf
import fensaro.BooleanNavType
import fensaro.StringNavType
import screens.global.WebContent

object WebDestination : TypedDestination<WebDestination.NavArgs> {
    override val route = "web"

    /**
     * Path segments url and enableWebViewNavigation must always be supplied, while the query
     * parameters may be left out. Placeholder names must match the navArgument names below and the
     * keys written by buildRoute.
     */
    override val routePattern = "$route/{url}/{enableWebViewNavigation}?title={title}&iapTracking={iapTracking}&showTopBarActionIcons={showTopBarActionIcons}&isSelected={isSelected}&enableBackHandler={enableBackHandler}&inHorizontalPager={inHorizontalPager}"

    /**
     * This is a getter, so a fresh list is built on each read. A query argument given no value
     * falls back to its default or, where nullable, to null.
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
     * Adding a field needs matching changes in routePattern, arguments, buildRoute and fromBundle.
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
     * Each value is encoded with the same nav type that decodes it in fromBundle. These parameter
     * defaults mirror each navArgument defaultValue, so keep both in step or a built route and an
     * omitted parameter will open different screens.
     */
    fun buildRoute(
        url: String,
        enableWebViewNavigation: Boolean,
        title: String?,
        iapTracking: IapTracking?,
        showTopBarActionIcons: Boolean = true,
        isSelected: Boolean = true,
        enableBackHandler: Boolean = true,
        inHorizontalPager: Boolean = false,
    ): NavDirection =
        directionOf("${route}/${StringNavType.encodeDefaultArgument(name = "url", value = url)}/${BooleanNavType.serializeValue(value = enableWebViewNavigation)}?title=${StringNavType.encodeDefaultArgument(name = "title", value = title)}&iapTracking=${IapTrackingBundles.adapter.encodeValue(value = iapTracking)}&showTopBarActionIcons=${BooleanNavType.serializeValue(value = showTopBarActionIcons)}&isSelected=${BooleanNavType.serializeValue(value = isSelected)}&enableBackHandler=${BooleanNavType.serializeValue(value = enableBackHandler)}&inHorizontalPager=${BooleanNavType.serializeValue(value = inHorizontalPager)}")

    /**
     * Mandatory path arguments throw when absent. The defaulted ones throw only if the bundle
     * lacks a key whose default is declared in arguments.
     */
    override fun fromBundle(bundle: Bundle?): NavArgs =
        NavArgs(
            url = StringNavType[bundle, "url"]
                ?: throw RuntimeException("'url' argument is mandatory, but was not present!"),
            enableWebViewNavigation = BooleanNavType[bundle, "enableWebViewNavigation"]
                ?: throw RuntimeException("'enableWebViewNavigation' argument is mandatory, but was not present!"),
            title = StringNavType[bundle, "title"],
            iapTracking = IapTrackingBundles.adapter[bundle, "iapTracking"],
            showTopBarActionIcons = BooleanNavType[bundle, "showTopBarActionIcons"]
                ?: throw RuntimeException("'showTopBarActionIcons' argument is not mandatory and not nullable but was not present!"),
            isSelected = BooleanNavType[bundle, "isSelected"]
                ?: throw RuntimeException("'isSelected' argument is not mandatory and not nullable but was not present!"),
            enableBackHandler = BooleanNavType[bundle, "enableBackHandler"]
                ?: throw RuntimeException("'enableBackHandler' argument is not mandatory and not nullable but was not present!"),
            inHorizontalPager = BooleanNavType[bundle, "inHorizontalPager"]
                ?: throw RuntimeException("'inHorizontalPager' argument is not mandatory and not nullable but was not present!"),
        )

    @Composable
    override fun ScreenDestinationScope<NavArgs>.Content() {
        // showTopBarActionIcons is passed on as isShowTopBarActionIcons.
        WebContent(
            navigator = navigator,
            url = args.url,
            enableWebViewNavigation = args.enableWebViewNavigation,
            title = args.title,
            iapTracking = args.iapTracking,
            isShowTopBarActionIcons = args.showTopBarActionIcons,
            isSelected = args.isSelected,
            enableBackHandler = args.enableBackHandler,
            inHorizontalPager = args.inHorizontalPager,
        )
    }
}
