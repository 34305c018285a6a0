package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.navArgument
import app.bundle.WebRefBundles
import app.navigation.NavDirection
import app.navigation.ScreenDestinationScope
import app.navigation.directionOf
import fensaro.BooleanNavType
import fensaro.StringNavType
import de.fenvatec.szapp.core.shared.domain.entity.ContentReference
import screens.global.ArticleContent

object ArticleDestination : TypedDestination<ArticleDestination.NavArgs> {
    override val route = "article"

    /**
     * articleId is the only path segment and is always required. fallback, isSelected and
     * isStaticOfferPage are optional query parameters named as in arguments.
     */
    override val routePattern = "$route/{articleId}?fallback={fallback}&isSelected={isSelected}&isStaticOfferPage={isStaticOfferPage}"

    override val arguments get() =
        listOf(
            navArgument("articleId") { type = StringNavType },
            navArgument("fallback") { type = WebRefBundles.adapter; nullable = true },
            navArgument("isSelected") { type = BooleanNavType; defaultValue = true },
            navArgument("isStaticOfferPage") { type = BooleanNavType; defaultValue = false },
        )

    /**
     * Adding a field needs matching changes in routePattern, arguments, buildRoute and fromBundle.
     */
    data class NavArgs(
        val articleId: String,
        val fallback: ContentReference.WebReference?,
        val isSelected: Boolean,
        val isStaticOfferPage: Boolean,
    )

    /**
     * These defaults match the navArgument defaultValue entries. fallback is encoded by the same
     * adapter that reads it back in fromBundle.
     */
    fun buildRoute(
        articleId: String,
        fallback: ContentReference.WebReference?,
        isSelected: Boolean = true,
        isStaticOfferPage: Boolean = false,
    ): NavDirection = directionOf("${route}/${StringNavType.encodeDefaultArgument(name = "articleId", value = articleId)}?fallback=${WebRefBundles.adapter.encodeValue(value = fallback)}&isSelected=${BooleanNavType.serializeValue(value = isSelected)}&isStaticOfferPage=${BooleanNavType.serializeValue(value = isStaticOfferPage)}")

    /**
     * Only articleId is mandatory, and fallback may be null. A throw for isSelected or
     * isStaticOfferPage means the bundle lacked a key whose default is declared in arguments.
     */
    override fun fromBundle(bundle: Bundle?): NavArgs =
        NavArgs(
            articleId = StringNavType[bundle, "articleId"]
                ?: throw RuntimeException("'articleId' argument is mandatory, but was not present!"),
            fallback = WebRefBundles.adapter[bundle, "fallback"],
            isSelected = BooleanNavType[bundle, "isSelected"]
                ?: throw RuntimeException("'isSelected' argument is not mandatory and not nullable but was not present!"),
            isStaticOfferPage = BooleanNavType[bundle, "isStaticOfferPage"]
                ?: throw RuntimeException("'isStaticOfferPage' argument is not mandatory and not nullable but was not present!"),
        )

    @Composable
    override fun ScreenDestinationScope<NavArgs>.Content() {
        ArticleContent(
            navigator = navigator,
            articleId = args.articleId,
            fallback = args.fallback,
            isSelected = args.isSelected,
            isStaticOfferPage = args.isStaticOfferPage,
        )
    }
}
