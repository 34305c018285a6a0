package app.destinations

import androidx.compose.runtime.Composable
import app.ui.bottombar.newsTickerBottomBar
import com.ramcosta.composedestinations.scope.DestinationScope

// Destination showing the news ticker bottom bar tab; it takes no arguments.
object NewsTickerBottomBarDestination : NoArgDestination {

    override val baseRoute: String = "news_ticker_bottom_bar"

    /**
     * There are no arguments, so the pattern is the bare base route, with no placeholders to fill.
     */
    override val route: String
            = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        newsTickerBottomBar(destinationsNavigator)}
}
