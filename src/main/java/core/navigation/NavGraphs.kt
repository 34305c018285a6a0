/*
 * Declares the app's root navigation graph, named "root". It lists the destinations it holds and
 * opens at StartBottomBarDestination.
 */
package core.navigation

import app.destinations.*

object NavGraphs {

    // A destination left out of this list is missing from destinationsByRoute. Order only matters
    // when two destinations share a route, since the later one then wins. No nested graphs are
    // passed, so the empty default applies, and the start route also appears in the list.
    val rootGraph = NavGraph(
        route = "root",
        destinations = listOf(
            ArticleDestination,
            SearchDestination,
            SettingsDestination,
            WebDestination,
            BookmarkedFeedDestination,
            BrandPlusDestination,
            ContentMenuDestination,
            StartBottomBarDestination,
            PodcastDetailsDestination,
            TopicPageDestination,
            AuthorDestination,
            NewsTickerDestination,
            DevSettingsDestination,
            BookmarkedFeedBottomBarDestination,
            BrandPlusBottomBarDestination,
            ContentMenuBottomBarDestination,
            DepartmentPageDestination,
            FallbackBottomBarDestination,
            FollowedTopicsDestination,
            FollowedTopicsEditorScreenDestination,
            FontSizeDestination,
            GamesBottomBarDestination,
            HomepageDestination,
            MagazineBottomBarDestination,
            MagazineDestination,
            MyPersonalizedFeedDestination,
            NewsTickerBottomBarDestination,
            PodcastOverviewBottomBarDestination,
            PodcastOverviewDestination,
            PushChannelsDestination,
            ReadFeedDestination,
        ),
        startRoute = StartBottomBarDestination
    )
}
