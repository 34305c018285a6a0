package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.navArgument
import app.bundle.WebRefBundles
import core.navigation.PodcastDetails
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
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
    override val route: String
            = "$baseRoute/{podcastId}?fallback={fallback}&isSelected={isSelected}"

    @Composable
    override fun DestinationScope<PodcastDetailsArgs>.Content() {
        PodcastDetails(
            podcastId = navArgs.podcastId,
            destinationsNavigator = destinationsNavigator,
            contentReference = navArgs.fallback,
            visible = navArgs.isSelected,
        )
    }

    /**
     * A missing podcastId throws, since its argument declares no default. fallback is read with
     * the same WebRefBundles adapter that configureFallbackArgument sets as its type. isSelected
     * takes its declared default of true.
     */
    override fun argsFrom(bundle: Bundle?): PodcastDetailsArgs {
        return PodcastDetailsArgs(
            podcastId = StringNavType.getFromBundle(bundle, "podcastId")
                ?: throw RuntimeException("'podcastId' argument is mandatory, but was not present!"),
            fallback = WebRefBundles.adapter.getFromBundle(bundle, "fallback"),
            isSelected = BooleanNavType.getFromBundle(bundle, "isSelected")
                ?: throw RuntimeException("'isSelected' argument is not mandatory and not nullable but was not present!"),
        )
    }

    data class PodcastDetailsArgs(val podcastId: String, val fallback: de.fenvatec.szapp.core.shared.domain.entity.ContentReference.WebReference?, val isSelected: Boolean) {
        override fun toString(): String = "NavArgs(podcastId=$podcastId, fallback=$fallback, isSelected=$isSelected)"
    }
    /**
     * fallback has no default here, so every caller passes it explicitly, even as null. podcastId
     * and fallback are encoded with the same types argsFrom reads them back with.
     */
    override fun invoke(navArgs: PodcastDetailsArgs): Direction = with(navArgs) { invoke(podcastId, fallback, isSelected) }
    operator fun invoke(
        podcastId: String,
        fallback: de.fenvatec.szapp.core.shared.domain.entity.ContentReference.WebReference?,
        isSelected: Boolean = true,
    ): Direction {
        val basePath: String = baseRoute
        return Direction("$basePath/${StringNavType.encodeDefaultArgument("podcastId", podcastId)}?fallback=${WebRefBundles.adapter.encodeValue(fallback)}&isSelected=${BooleanNavType.serializeValue(isSelected)}")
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
     * This argument is nullable so a null fallback from invoke is accepted; unlike the title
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
