package core.navigation

import app.destinations.*

object NavGraphs {

    // A destination missing from this list cannot be found by route in destinationsByRoute. The
    // start destination is included in the list, and on duplicate routes the later entry replaces
    // the earlier one.
    val rootGraph = NavGraph(
        route = "root",
        destinations = listOf(
            // ArticleDestination,  // pending: C6 — Article detail (reading an article)
            // SearchDestination,  // pending: C10 — Search
            // SettingsDestination,  // pending: C12 — Settings: settings, font size, dark mode, push channels, dev settings
            // WebDestination,  // pending: C8 — In-app web page (web view), games tab, fallback tab, offers redirect
            // BookmarkedFeedDestination,  // pending: C11 — My brand: bookmarks list, read articles, followed topics, personalized feed
            // BrandPlusDestination,  // pending: C4 — Brand-plus (premium) feed
            ContentMenuDestination,
            StartBottomBarDestination,
            // PodcastDetailsDestination,  // pending: C9 — Podcasts: overview, details, episodes
            // TopicPageDestination,  // pending: C2 — News feeds: homepage, department, topic, magazine
            // AuthorDestination,  // pending: C7 — Author page
            // NewsTickerDestination,  // pending: C3 — News ticker
            // DevSettingsDestination,  // pending: C12 — Settings: settings, font size, dark mode, push channels, dev settings
            // BookmarkedFeedBottomBarDestination,  // pending: C1 — Start tab: horizontal pager, bottom navigation bar, top bar
            // BrandPlusBottomBarDestination,  // pending: C1 — Start tab: horizontal pager, bottom navigation bar, top bar
            ContentMenuBottomBarDestination,
            // DepartmentPageDestination,  // pending: C2 — News feeds: homepage, department, topic, magazine
            // FallbackBottomBarDestination,  // pending: C1 — Start tab: horizontal pager, bottom navigation bar, top bar
            // FollowedTopicsDestination,  // pending: C11 — My brand: bookmarks list, read articles, followed topics, personalized feed
            // FollowedTopicsEditorScreenDestination,  // pending: C11 — My brand: bookmarks list, read articles, followed topics, personalized feed
            // FontSizeDestination,  // pending: C12 — Settings: settings, font size, dark mode, push channels, dev settings
            // GamesBottomBarDestination,  // pending: C1 — Start tab: horizontal pager, bottom navigation bar, top bar
            // HomepageDestination,  // pending: C2 — News feeds: homepage, department, topic, magazine
            // MagazineBottomBarDestination,  // pending: C1 — Start tab: horizontal pager, bottom navigation bar, top bar
            // MagazineDestination,  // pending: C2 — News feeds: homepage, department, topic, magazine
            // MyPersonalizedFeedDestination,  // pending: C11 — My brand: bookmarks list, read articles, followed topics, personalized feed
            // NewsTickerBottomBarDestination,  // pending: C1 — Start tab: horizontal pager, bottom navigation bar, top bar
            // PodcastOverviewBottomBarDestination,  // pending: C1 — Start tab: horizontal pager, bottom navigation bar, top bar
            // PodcastOverviewDestination,  // pending: C9 — Podcasts: overview, details, episodes
            // PushChannelsDestination,  // pending: C12 — Settings: settings, font size, dark mode, push channels, dev settings
            // ReadFeedDestination,  // pending: C11 — My brand: bookmarks list, read articles, followed topics, personalized feed
        ),
        startRoute = StartBottomBarDestination
    )
}
