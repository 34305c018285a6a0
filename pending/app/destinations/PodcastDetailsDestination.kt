package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.navArgument
import app.bundle.WebRefBundles
import core.navigation.PodcastDetails
import navscope.DestinationScope
import navspec.Direction
import navspec.directionOf
import fensaro.BooleanNavType
import fensaro.StringNavType

// Destination showing a podcast's details; "podcastId" is a required path segment,
// "fallback" is an optional web reference and "isSelected" defaults to true.
object PodcastDetailsDestination : TypedDestination<PodcastDetailsDestination.PodcastDetailsArgs> {

    override val baseRoute: String = "podcast_details"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument(name = "podcastId"){
                configurePodcastIdArgument(this)
            },
            navArgument(name = "fallback"){
                configureFallbackArgument(this)
            },
            navArgument(name = "isSelected"){
                configureIsSelectedArgument(this)
            }
        )

    /**
     * podcastId is a path segment, so a route without it cannot match; fallback and isSelected are
     * query parameters and may be omitted.
     */
    override val routePattern: String
            = "$baseRoute/{podcastId}?fallback={fallback}&isSelected={isSelected}"

    @Composable
    override fun Content(scope: DestinationScope<PodcastDetailsArgs>) {
        PodcastDetails(
            podcastId = scope.args.podcastId,
            navController = scope.navController,
            fallback = scope.args.fallback,
            isSelected = scope.args.isSelected,
        )
    }

    /**
     * A missing podcastId throws, since its argument declares no default. fallback is read with
     * the same WebRefBundles adapter that configureFallbackArgument sets as its type. isSelected
     * takes its declared default of true.
     */
    override fun parseArgs(args: Bundle): PodcastDetailsArgs {
        return PodcastDetailsArgs(
            podcastId = StringNavType.safeGet(args, "podcastId")
                ?: throw RuntimeException("'podcastId' argument is mandatory, but was not present!"),
            fallback = WebRefBundles.adapter.safeGet(args, "fallback"),
            isSelected = BooleanNavType.safeGet(args, "isSelected")
                ?: throw RuntimeException("'isSelected' argument is not mandatory and not nullable but was not present!"),
        )
    }

    data class PodcastDetailsArgs(val podcastId: String, val fallback: de.fenvatec.szapp.core.shared.domain.entity.ContentReference.WebReference?, val isSelected: Boolean) {
        override fun toString(): String = "NavArgs(podcastId=$podcastId, fallback=$fallback, isSelected=$isSelected)"
    }
    /**
     * fallback has no default here, so every caller passes it explicitly, even as null. podcastId
     * and fallback are encoded with the same types parseArgs reads them back with.
     */
    fun buildRoute(
        podcastId: String,
        fallback: de.fenvatec.szapp.core.shared.domain.entity.ContentReference.WebReference?,
        isSelected: Boolean = true,
    ): Direction {
        val basePath: String = baseRoute
        return directionOf("$basePath/${StringNavType.encodeDefaultArgument("podcastId", podcastId)}?fallback=${WebRefBundles.adapter.encodeValue(fallback)}&isSelected=${BooleanNavType.serializeValue(isSelected)}")
    }

    private
    /**
     * This argument is neither nullable nor defaulted, so the id must always be present in the
     * route.
     */
    fun configurePodcastIdArgument(builder: NavArgumentBuilder) {
        builder.type  = StringNavType
    }

    private
    /**
     * This argument is nullable so a null fallback from buildRoute is accepted; unlike the title
     * arguments, it sets no explicit default.
     */
    fun configureFallbackArgument(builder: NavArgumentBuilder) {
        builder.type  = app.bundle.WebRefBundles.adapter
        builder.nullable = true
    }

    private
    fun configureIsSelectedArgument(builder: NavArgumentBuilder) {
        builder.type = BooleanNavType
        builder.defaultValue = true
    }
}
