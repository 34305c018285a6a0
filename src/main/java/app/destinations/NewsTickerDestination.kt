package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.navArgument
import core.navigation.NewsTicker
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import fensaro.BooleanNavType
import fensaro.StringNavType

// Destination showing the news ticker; "isSelected" defaults to true, "title" is optional.
object NewsTickerDestination : TypedDestination<NewsTickerDestination.NewsTickerArgs> {

    override val baseRoute: String = "news_ticker"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument(name = "isSelected"){
                configureIsSelectedArgument(this)
            },
            navArgument(name = "title"){
                configureTitleArgument(this)
            }
        )

    /**
     * Both arguments sit in the query, so a route may leave either out; the placeholder names must
     * match the keys declared in arguments and read in argsFrom.
     */
    override val route: String
            = "$baseRoute?isSelected={isSelected}&title={title}"

    @Composable
    override fun DestinationScope<NewsTickerArgs>.Content() {
        NewsTicker(
            destinationsNavigator = destinationsNavigator,
            visible = navArgs.isSelected,
            title = navArgs.title,
        )
    }

    /**
     * An absent isSelected takes its declared default of true; an absent title is null, because
     * the title argument is nullable with a null default.
     */
    override fun argsFrom(args: Bundle?): NewsTickerArgs {
        return NewsTickerArgs(
            isSelected = BooleanNavType.getFromBundle(args, "isSelected")
                ?: throw RuntimeException("'isSelected' argument is not mandatory and not nullable but was not present!"),
            title = StringNavType.getFromBundle(args, "title"),
        )
    }

    data class NewsTickerArgs(val isSelected: Boolean, val title: String?) {
        override fun toString(): String = "NavArgs(isSelected=$isSelected, title=$title)"
    }
    /**
     * Defaults mirror the argument declarations. title is encoded with StringNavType, the same
     * type argsFrom decodes it with, so the two must stay paired.
     */
    override fun invoke(navArgs: NewsTickerArgs): Direction = with(navArgs) { invoke(isSelected, title) }

    operator fun invoke(
        isSelected: Boolean = true,
        title: String? = null,
    ): Direction {
        val basePath: String = baseRoute
        return Direction("$basePath?isSelected=${BooleanNavType.serializeValue(isSelected)}&title=${StringNavType.encodeDefaultArgument("title", title)}")
    }

    private
    /**
     * nullable has to be set for the null default to be accepted, because Navigation rejects a
     * null default on a non-nullable argument.
     */
    fun configureTitleArgument(builder: NavArgumentBuilder) {
        builder.type  = StringNavType
        builder.nullable = true
        builder.defaultValue = null
    }

    private
    fun configureIsSelectedArgument(builder: NavArgumentBuilder) {
        builder.type = BooleanNavType
        builder.defaultValue = true
    }
}
