/*
 * Classifies a destination into an ApiTrackingSource, mirroring NavigationTarget.toDestinationKind
 * on the destination side, and derives from that whether a destination counts as modal. kind
 * matches each destination by equality against the destination objects. StartBottomBarDestination
 * is resolved through Koin from the current bottom-bar item when the property is read. Any
 * destination not listed falls through to null.
 */
package app.navigation.convert

import app.article.ui.NavigationBarViewModel
import app.content2.ApiTrackingSource
import app.destinations.ArticleDestination
import app.destinations.AuthorDestination
import app.destinations.BookmarkedFeedBottomBarDestination
import app.destinations.BookmarkedFeedDestination
import app.destinations.BrandPlusBottomBarDestination
import app.destinations.BrandPlusDestination
import app.destinations.ContentMenuBottomBarDestination
import app.destinations.ContentMenuDestination
import app.destinations.DepartmentPageDestination
import app.destinations.FallbackBottomBarDestination
import app.destinations.GamesBottomBarDestination
import app.destinations.HomepageDestination
import app.destinations.MagazineBottomBarDestination
import app.destinations.MagazineDestination
import app.destinations.MyPersonalizedFeedDestination
import app.destinations.NewsTickerBottomBarDestination
import app.destinations.NewsTickerDestination
import app.destinations.PodcastDetailsDestination
import app.destinations.PodcastOverviewBottomBarDestination
import app.destinations.PodcastOverviewDestination
import app.destinations.ReadFeedDestination
import app.destinations.SearchDestination
import app.destinations.StartBottomBarDestination
import app.destinations.TopicPageDestination
import app.destinations.TypedDestination
import app.destinations.WebDestination
import org.koin.mp.KoinPlatformTools

/**
 * This when has an else branch, so destinations missing from it, such as SettingsDestination or
 * FollowedTopicsDestination, give null rather than a compile error. New destinations must be added
 * here by hand.
 */
val TypedDestination<*>.kind
    get() = when (this) {
        // Like the matching target case, this requires Koin to be started and
        // NavigationBarViewModel to be resolvable. It returns the current bar item's docType at
        // the moment of the read.
        StartBottomBarDestination ->
            KoinPlatformTools.defaultContext().get().get<NavigationBarViewModel>().CurrentItem.value.docType
        ArticleDestination,
        -> ApiTrackingSource.Article
        AuthorDestination,
        -> ApiTrackingSource.Author
        DepartmentPageDestination,
        -> ApiTrackingSource.Department
        BookmarkedFeedBottomBarDestination,
        BookmarkedFeedDestination,
        -> ApiTrackingSource.Bookmarks
        BrandPlusBottomBarDestination,
        BrandPlusDestination,
        -> ApiTrackingSource.BrandPlus
        ContentMenuBottomBarDestination,
        ContentMenuDestination,
        -> ApiTrackingSource.ContentMenu
        HomepageDestination,
        -> ApiTrackingSource.Homepage
        MyPersonalizedFeedDestination,
        -> ApiTrackingSource.MyPersonalizedNews
        NewsTickerBottomBarDestination,
        NewsTickerDestination,
        -> ApiTrackingSource.NewsTicker
        ReadFeedDestination,
        -> ApiTrackingSource.ReadArticles
        SearchDestination,
        -> ApiTrackingSource.Search
        TopicPageDestination,
        -> ApiTrackingSource.Topic
        PodcastOverviewBottomBarDestination,
        PodcastDetailsDestination,
        PodcastOverviewDestination,
        -> ApiTrackingSource.Podcast
        WebDestination,
        GamesBottomBarDestination,
        FallbackBottomBarDestination,
        -> ApiTrackingSource.WebView
        MagazineBottomBarDestination,
        MagazineDestination,
        -> ApiTrackingSource.Magazine
        else -> null
    }

/**
 * True for WebDestination, GamesBottomBarDestination and FallbackBottomBarDestination.
 * StartBottomBarDestination is also modal whenever the current bar item's docType equals WebView.
 * A null kind is never modal.
 */
val TypedDestination<*>.isModalKind
    get() = kind == ApiTrackingSource.WebView
