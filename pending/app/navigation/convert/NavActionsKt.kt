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
import app.destinations.DevSettingsDestination
import app.destinations.FallbackBottomBarDestination
import app.destinations.FollowedTopicsDestination
import app.destinations.FollowedTopicsEditorScreenDestination
import app.destinations.FontSizeDestination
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
import app.destinations.PushChannelsDestination
import app.destinations.ReadFeedDestination
import app.destinations.SearchDestination
import app.destinations.SettingsDestination
import app.destinations.StartBottomBarDestination
import app.destinations.TopicPageDestination
import app.destinations.WebDestination
import app.logging.LoggerProvider
import app.navigation7.ArticleNavigationTarget
import app.navigation7.BackNavigationTarget
import app.navigation7.BookmarkedFeedBottomNavigationTarget
import app.navigation7.BookmarkedFeedNavigationTarget
import app.navigation7.BookmarkedItemNavigationTarget
import app.navigation7.BrandPlusBottomNavigationTarget
import app.navigation7.BrandPlusNavigationTarget
import app.navigation7.BrowserNavigationTarget
import app.navigation7.ContentMenuBottomNavigationTarget
import app.navigation7.ContentMenuNavigationTarget
import app.navigation7.ContentNavigationTarget
import app.navigation7.DevSettingsNavigationTarget
import app.navigation7.FollowedTopicsEditorNavigationTarget
import app.navigation7.FollowedTopicsNavigationTarget
import app.navigation7.FontSizeNavigationTarget
import app.navigation7.HomeNavigationTarget
import app.navigation7.MagazineBottomNavigationTarget
import app.navigation7.MagazineNavigationTarget
import app.navigation7.MyPersonalizedNavigationTarget
import app.navigation7.NavigationTarget
import app.navigation7.NewsTickerBottomNavigationTarget
import app.navigation7.NewsTickerNavigationTarget
import app.navigation7.OfferNavigationTarget
import app.navigation7.PodcastNavigationTarget
import app.navigation7.PodcastOverviewBottomNavigationTarget
import app.navigation7.PodcastOverviewNavigationTarget
import app.navigation7.PushChannelsNavigationTarget
import app.navigation7.ReadArticlesNavigationTarget
import app.navigation7.SearchNavigationTarget
import app.navigation7.SettingsNavigationTarget
import app.navigation7.StartBottomNavigationTarget
import app.navigation7.UnknownNavigationTarget
import app.navigation7.WebNavigationTarget
import app.navigation7.WebNavigationTarget2
import core.navigation.NavGraphs
import la.c_2
import la.d_2
import org.koin.mp.KoinPlatformTools
import Z3.G_2

/**
 * Used only by navigateTo.
 */
@Suppress("FunctionName")
private fun applySingleTopOptions(builder: c_2) = with(builder) {
    a(NavGraphs.rootGraph) { applyPopUpToInclusive(this) }
    b(true)
    c(true)
}

@Suppress("FunctionName")
private fun applyPopUpToInclusive(popUpTo: G_2) = with(popUpTo) {
    d(true)
}

/**
 * When popBackStack is false this is a no-op. When it is true the pop is issued on the navigator,
 * not through the builder.
 */
@Suppress("FunctionName")
private fun applyOptionalPop(popBackStack: Boolean, navigator: d_2, builder: c_2) {
    if (popBackStack) {
        navigator.e()
    }
}

// Returns null and logs a warning when the target has no destination.
fun d_2.navigateToDirection(target: NavigationTarget?, popBackStack: Boolean): Unit? =
    target?.route()?.let { route ->
        LoggerProvider.logger.i(
            "Navigate to direction $route",
            null,
            "${d_2::class.simpleName}.${Throwable().stackTrace.getOrNull(0)?.methodName}"
        )
        // Options for this call come only from applyOptionalPop, with this@navigateToDirection as
        // the navigator. The options in applySingleTopOptions are not applied here.
        d(route) { applyOptionalPop(popBackStack, this@navigateToDirection, this) }
        // The explicit Unit keeps the let result non-null, so a successful navigation never falls
        // through to the warning branch below.
        Unit
    }
        ?: run {
            // The log tag is the receiver class name plus the method of the frame where the
            // Throwable is created. getOrNull gives "null" instead of throwing when the runtime
            // records no frames.
            LoggerProvider.logger.w(
                "Could not navigate to target $target",
                null,
                "${d_2::class.simpleName}.${Throwable().stackTrace.getOrNull(0)?.methodName}"
            )
            // Null tells the caller that no navigation was issued. This happens for a null target
            // as well as for Back and Unknown.
            null
        }

/**
 * A null target, BackNavigationTarget or UnknownNavigationTarget does nothing here. Unlike
 * navigateToDirection, nothing is logged and no result is returned.
 */
fun d_2.navigateTo(target: NavigationTarget?) {
    target?.route()?.also { route ->
        d(route) { applySingleTopOptions(this) }
    }
}

/**
 * This when has no else branch, so a new NavigationTarget subtype stops compiling until it is
 * mapped here. Targets are not paired with destinations by name: for example,
 * BrowserNavigationTarget opens GamesBottomBarDestination and ArticleNavigationTarget opens
 * PodcastDetailsDestination. Keep toDestinationKind and TypedDestination.kind in step with this
 * table.
 */
private fun NavigationTarget.route() = when (this) {
    StartBottomNavigationTarget -> StartBottomBarDestination
    NewsTickerNavigationTarget -> NewsTickerDestination()
    NewsTickerBottomNavigationTarget -> NewsTickerBottomBarDestination
    BrandPlusNavigationTarget -> BrandPlusDestination
    BrandPlusBottomNavigationTarget -> BrandPlusBottomBarDestination
    BookmarkedFeedNavigationTarget -> BookmarkedFeedDestination
    ContentMenuNavigationTarget -> ContentMenuDestination
    ContentMenuBottomNavigationTarget -> ContentMenuBottomBarDestination
    is BrowserNavigationTarget -> GamesBottomBarDestination(
        url = url,
        enableWebViewNavigation = enableWebViewNavigation,
        title = title,
        iapTracking = iapTracking,
    )
    MagazineNavigationTarget -> MagazineDestination()
    MagazineBottomNavigationTarget -> MagazineBottomBarDestination()
    is WebNavigationTarget2 -> FallbackBottomBarDestination(
        url = url,
        enableWebViewNavigation = enableWebViewNavigation,
        title = title,
        iapTracking = iapTracking,
    )
    FollowedTopicsNavigationTarget -> FollowedTopicsDestination
    MyPersonalizedNavigationTarget -> MyPersonalizedFeedDestination
    BookmarkedFeedBottomNavigationTarget -> BookmarkedFeedBottomBarDestination
    ReadArticlesNavigationTarget -> ReadFeedDestination
    SettingsNavigationTarget -> SettingsDestination
    FontSizeNavigationTarget -> FontSizeDestination
    PushChannelsNavigationTarget -> PushChannelsDestination
    DevSettingsNavigationTarget -> DevSettingsDestination
    SearchNavigationTarget -> SearchDestination
    PodcastOverviewNavigationTarget -> PodcastOverviewDestination()
    PodcastOverviewBottomNavigationTarget -> PodcastOverviewBottomBarDestination()
    is ArticleNavigationTarget -> PodcastDetailsDestination(
        contentId = contentId,
        clickTrackingId = clickTrackingId,
    )
    is OfferNavigationTarget -> ArticleDestination(
        contentId = contentId,
        clickTrackingId = clickTrackingId,
        isStaticOfferPage = isStaticOfferPage,
    )
    is BookmarkedItemNavigationTarget -> AuthorDestination(
        contentId = contentId,
        clickTrackingId = clickTrackingId,
    )
    is WebNavigationTarget -> WebDestination(
        url = this.url,
        enableWebViewNavigation = enableWebViewNavigation,
        title = title,
        iapTracking = iapTracking,
        showTopBarActionIcons = showTopBarActionIcons,
    )
    HomeNavigationTarget -> HomepageDestination()
    is PodcastNavigationTarget -> TopicPageDestination(
        contentId = this.contentId,
        clickTrackingId = this.clickTrackingId,
    )
    is ContentNavigationTarget -> DepartmentPageDestination(
        contentId = contentId,
        clickTrackingId = clickTrackingId,
    )
    FollowedTopicsEditorNavigationTarget -> FollowedTopicsEditorScreenDestination
    // These have no destination. navigateTo ignores them, and navigateToDirection logs a warning
    // and returns null.
    BackNavigationTarget,
    UnknownNavigationTarget,
    -> null
}

/**
 * This is exhaustive with no else, like route(). Each group follows the destination the target
 * opens, not the target's own name.
 */
fun NavigationTarget.toDestinationKind(): ApiTrackingSource? = when (this) {
    // Reads the current docType from the global Koin context at call time. Koin must be started
    // with NavigationBarViewModel registered, and the result can change between calls.
    StartBottomNavigationTarget ->
        KoinPlatformTools.defaultContext().get().get<NavigationBarViewModel>().navigationBarItems.value.docType
    NewsTickerNavigationTarget,
    NewsTickerBottomNavigationTarget,
    -> ApiTrackingSource.NewsTicker
    BrandPlusNavigationTarget,
    BrandPlusBottomNavigationTarget,
    -> ApiTrackingSource.BrandPlus
    BookmarkedFeedNavigationTarget,
    BookmarkedFeedBottomNavigationTarget,
    -> ApiTrackingSource.Bookmarks
    ContentMenuNavigationTarget,
    ContentMenuBottomNavigationTarget,
    -> ApiTrackingSource.ContentMenu
    is BrowserNavigationTarget,
    is WebNavigationTarget,
    is WebNavigationTarget2,
    -> ApiTrackingSource.WebView2
    MagazineNavigationTarget,
    MagazineBottomNavigationTarget,
    -> ApiTrackingSource.Magazine
    // PodcastNavigationTarget opens TopicPageDestination, hence Topic.
    FollowedTopicsNavigationTarget,
    is PodcastNavigationTarget,
    -> ApiTrackingSource.Topic
    MyPersonalizedNavigationTarget,
    -> ApiTrackingSource.MyPersonalizedNews
    ReadArticlesNavigationTarget,
    -> ApiTrackingSource.ReadArticles
    SearchNavigationTarget,
    -> ApiTrackingSource.Search
    // ArticleNavigationTarget opens PodcastDetailsDestination, hence Podcast.
    PodcastOverviewNavigationTarget,
    PodcastOverviewBottomNavigationTarget,
    is ArticleNavigationTarget,
    -> ApiTrackingSource.Podcast
    is OfferNavigationTarget,
    -> ApiTrackingSource.Article
    is BookmarkedItemNavigationTarget,
    -> ApiTrackingSource.Author
    HomeNavigationTarget,
    -> ApiTrackingSource.Homepage
    is ContentNavigationTarget,
    -> ApiTrackingSource.Department
    // Settings-type screens, Back and Unknown have no tracking source.
    SettingsNavigationTarget,
    FontSizeNavigationTarget,
    PushChannelsNavigationTarget,
    DevSettingsNavigationTarget,
    FollowedTopicsEditorNavigationTarget,
    UnknownNavigationTarget,
    BackNavigationTarget,
    -> null
}
