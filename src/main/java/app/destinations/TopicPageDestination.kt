/*
 * Declares the topic page route, with topicId as a path segment and fallback and isSelected as
 * query parameters. argsFrom rebuilds NavArgs from a Bundle, Content destructures them into the
 * TopicPage call, and invoke builds a Direction whose route string fills the same three slots in
 * the same order. The route template, the arguments list and invoke's encoding all take their keys
 * from NavArgs property names, so the three stay in step as long as those names are used
 * everywhere.
 */
package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.navArgument
import app.bundle.WebRefBundles
import app.feeds.screens.TopicPage
import de.fenvatec.szapp.core.shared.domain.entity.ContentReference
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import fensaro.BooleanNavType
import fensaro.StringNavType

object TopicPageDestination : TypedDestination<TopicPageDestination.NavArgs> {
    override val baseRoute = "topic_page"
    /**
     * The result is "topic_page/{topicId}?fallback={fallback}&isSelected={isSelected}", so
     * renaming a NavArgs property changes the route.
     */
    override val route = baseRoute + "/{${NavArgs::topicId.name}}?" +
            "${NavArgs::fallback.name}={${NavArgs::fallback.name}}&" +
            NavArgs::isSelected.name + "={${NavArgs::isSelected.name}}"

    override val arguments = listOf(
        navArgument(NavArgs::topicId.name) {
            type = StringNavType
        },
        navArgument(NavArgs::fallback.name) {
            type = WebRefBundles.adapter
            // fallback may be absent or null, which is why argsFrom passes it through without a
            // null check.
            nullable = true
        },
        navArgument(NavArgs::isSelected.name) {
            type = BooleanNavType
            // When isSelected is missing from a route, this default of true means argsFrom's throw
            // should not fire.
            defaultValue = true
        },
    )

    override fun argsFrom(bundle: Bundle?) = NavArgs(
        topicId = StringNavType.getFromBundle(bundle, NavArgs::topicId.name)
            ?: throw RuntimeException(
                "'${NavArgs::topicId.name}' argument is mandatory, " +
                    "but was not present!",
            ),
        fallback = WebRefBundles.adapter.getFromBundle(bundle, NavArgs::fallback.name),
        isSelected = BooleanNavType.getFromBundle(bundle, NavArgs::isSelected.name)
            ?: throw RuntimeException(
                "'${NavArgs::isSelected.name}' argument is not mandatory " +
                    "and not nullable but was not present!",
            ),
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val (topicId, fallback, isSelected) = navArgs
        TopicPage(
            destinationsNavigator = destinationsNavigator,
            topicId = topicId,
            contentReference = fallback,
            showTitle = isSelected,
        )
    }

    /**
     * Delegates to the operator below, so both entry points build the identical route string.
     */
    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) { invoke(topicId, fallback, isSelected) }

    operator fun invoke(
        topicId: String,
        fallback: ContentReference.WebReference?,
        isSelected: Boolean = true,
    ) = Direction(
        baseRoute + "/" +
            "${StringNavType.encodeDefaultArgument(NavArgs::topicId.name, topicId)}?" +
            "${NavArgs::fallback.name}=" +
            "${WebRefBundles.adapter.encodeValue(fallback)}&" +
            "${NavArgs::isSelected.name}=" +
            "${BooleanNavType.serializeValue(isSelected)}"
    )

    data class NavArgs(
        val topicId: String,
        val fallback: ContentReference.WebReference?,
        val isSelected: Boolean,
    )
}
