package app.destinations

import androidx.compose.runtime.Composable
import app.ui.bottombar.newsTickerBottomBar
import navscope.DestinationScope

// Destination showing the news ticker bottom bar tab; it takes no arguments.
object NewsTickerBottomBarDestination : NoArgDestination {

    override val baseRoute: String = "news_ticker_bottom_bar"

    /**
     * There are no arguments, so the pattern is the bare base route, with no placeholders for
     * parseArgs to fill.
     */
    override val routePattern: String
            = baseRoute

    @Composable
    override fun Content(scope: DestinationScope<Unit>) {
        newsTickerBottomBar(scope.navController)}
}
