package core.navigation

import app.destinations.*

object NavGraphs {

    // A destination missing from this list cannot be found by route in destinationsByRoute. The
    // start destination is included in the list, and on duplicate routes the later entry replaces
    // the earlier one.
    val rootGraph = NavGraph(
        route = "root",
        destinations = listOf(
            ArticleDestination,
            ArticleGalleryDestination,
            SearchDestination,
            SettingsDestination,
            WebViewDestination,
            AudioDestination,
            BookmarksDestination,
            BrandPlusDestination,
            ContentMenuDestination,
            LoginDestination,
            NewsletterDestination,
            PuzzleDestination,
            SubscriptionDestination,
            StartBottomBarDestination,
            CommentsDestination,
            NotificationsDestination,
            PodcastDestination,
            TopicDestination,
            VideoDestination,
            AboutDestination,
            AccountDestination,
            WeatherDestination,
            AuthorDestination,
            EditionDestination,
            EPaperDestination,
            PrivacyDestination,
            TickerDestination,
            DebugDestination,
            ImprintDestination,
            TrackingConsentDestination,
            UserFeedbackDestination
        ),
        startRoute = StartBottomBarDestination
    )
}
