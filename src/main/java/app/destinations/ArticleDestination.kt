/*
 * Maps the arguments for the Article screen to and from a navigation route. Callers build a
 * Direction through invoke, which encodes each value into the route string. Navigation matches
 * that string against route, decodes the parts into a Bundle using the types declared in
 * arguments, and argsFrom reads the Bundle back into NavArgs. Content then hands those NavArgs to
 * Article. route, arguments, invoke and argsFrom must use the same four argument names and the
 * same nav types.
 */
package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.navArgument
import app.bundle.WebRefBundles
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.scope.DestinationScope
import fensaro.BooleanNavType
import fensaro.StringNavType
import de.fenvatec.szapp.core.shared.domain.entity.ContentReference
import screens.global.Article

object ArticleDestination : TypedDestination<ArticleDestination.NavArgs> {
    /**
     * Prefix of both route and each Direction built by invoke. If the two differ, built directions
     * will not match this destination.
     */
    override val baseRoute = "article"

    /**
     * articleId is a path segment, so it must always be supplied. The three query parameters may
     * be left out, in which case the navArgument defaults or null apply.
     */
    override val route = "$baseRoute/{articleId}?fallback={fallback}&isSelected={isSelected}&isStaticOfferPage={isStaticOfferPage}"

    /**
     * A getter, so a new list is built on each access.
     */
    override val arguments get() =
        listOf(
            navArgument("articleId") { type = StringNavType },
            navArgument("fallback") { type = WebRefBundles.adapter; nullable = true },
            navArgument("isSelected") { type = BooleanNavType; defaultValue = true },
            navArgument("isStaticOfferPage") { type = BooleanNavType; defaultValue = false },
        )

    /**
     * Adding a field needs matching changes in route, arguments, invoke and argsFrom.
     */
    data class NavArgs(
        val articleId: String,
        val fallback: ContentReference.WebReference?,
        val isSelected: Boolean,
        val isStaticOfferPage: Boolean,
    )

    /**
     * These defaults match the navArgument defaultValue entries. fallback is encoded by the same
     * adapter that reads it back in argsFrom.
     */
    operator fun invoke(
        articleId: String,
        fallback: ContentReference.WebReference?,
        isSelected: Boolean = true,
        isStaticOfferPage: Boolean = false,
    ): Direction = Direction("${baseRoute}/${StringNavType.encodeDefaultArgument(argName = "articleId", value = articleId)}?fallback=${WebRefBundles.adapter.encodeValue(value = fallback)}&isSelected=${BooleanNavType.serializeValue(value = isSelected)}&isStaticOfferPage=${BooleanNavType.serializeValue(value = isStaticOfferPage)}")

    /**
     * Sends every NavArgs field through the operator invoke, so both entry points share one
     * encoding.
     */
    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) { invoke(articleId, fallback, isSelected, isStaticOfferPage) }

    /**
     * Throws when articleId is absent. It also throws when either boolean is absent, which can
     * happen for a null bundle even though defaults normally fill them. A missing fallback becomes
     * null.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs =
        NavArgs(
            articleId = StringNavType.getFromBundle(bundle, "articleId")
                ?: throw RuntimeException("'articleId' argument is mandatory, but was not present!"),
            fallback = WebRefBundles.adapter.getFromBundle(bundle, "fallback"),
            isSelected = BooleanNavType.getFromBundle(bundle, "isSelected")
                ?: throw RuntimeException("'isSelected' argument is not mandatory and not nullable but was not present!"),
            isStaticOfferPage = BooleanNavType.getFromBundle(bundle, "isStaticOfferPage")
                ?: throw RuntimeException("'isStaticOfferPage' argument is not mandatory and not nullable but was not present!"),
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        // The arguments are passed by position, so their order must follow the parameter order of
        // Article.
        Article(
            destinationsNavigator,
            navArgs.articleId,
            navArgs.fallback,
            navArgs.isSelected,
            navArgs.isStaticOfferPage,
        )
    }
}
