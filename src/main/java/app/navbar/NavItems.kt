/*
 * Lists the route strings of every bottom-bar destination and maps a NavItem's back-stack state to
 * one of its two icons.
 */
package app.navbar

import app.destinations.BookmarkedFeedBottomBarDestination
import app.destinations.BrandPlusBottomBarDestination
import app.destinations.ContentMenuBottomBarDestination
import app.destinations.FallbackBottomBarDestination
import app.destinations.GamesBottomBarDestination
import app.destinations.MagazineBottomBarDestination
import app.destinations.NewsTickerBottomBarDestination
import app.destinations.PodcastOverviewBottomBarDestination
import app.destinations.StartBottomBarDestination

// Routes of all bottom bar destinations.
val names = listOf(
    StartBottomBarDestination.route,
    NewsTickerBottomBarDestination.route,
    PodcastOverviewBottomBarDestination.route,
    BrandPlusBottomBarDestination.route,
    BookmarkedFeedBottomBarDestination.route,
    MagazineBottomBarDestination.route,
    GamesBottomBarDestination.route,
    FallbackBottomBarDestination.route,
    ContentMenuBottomBarDestination.route,
)

/**
 * Returns iconActive when the item's destination is on the back stack and iconInactive otherwise.
 * For PodcastItem, MagazineItem and FallbackItem both fields are equal, so the result does not
 * change.
 */
fun NavItem.selectIcon(isOnBackStack: Boolean): Int = when {
    isOnBackStack -> iconActive
    else -> iconInactive
}
