package app.ui.bottombar

import androidx.compose.runtime.Composable
import app.ui.mybrand.BookmarkedFeed
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

/**
 * The bookmarked feed as the bottom bar's "my brand" tab.
 */
@Composable
fun bookmarkedFeedBottomBar(destinationsNavigator: DestinationsNavigator) {
    BookmarkedFeed(destinationsNavigator)
}
