/*
 * Turns NavigationTarget values into Compose Destinations directions, navigates to them, and maps
 * the same targets to ApiTrackingSource values. Both navigation entry points go through route().
 * navigateToDirection pushes onto the current back stack, can pop first, and logs whether it
 * succeeded. navigateTo clears the stack up to and including the root graph and launches the
 * destination single-top. toDestinationKind is a second exhaustive table over the same sealed
 * target set. Its StartBottomNavigationTarget case reads NavigationBarViewModel through Koin when
 * it runs, so Koin must already be started at that point.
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
import androidx.navigation.NavOptionsBuilder
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.spec.Direction
import org.koin.mp.KoinPlatformTools
import androidx.navigation.PopUpToBuilder
import com.ramcosta.composedestinations.navigation.popUpTo

/**
 * Builds the options navigateTo uses. After this, the navigated-to destination is the only entry
 * on the back stack.
 */
@Suppress("FunctionName")
private fun applySingleTopOptions(builder: NavOptionsBuilder) = with(builder) {
    // With inclusive set, popping up to the root graph removes the root entry as well, so nothing
    // from the previous stack survives.
    popUpTo(NavGraphs.rootGraph) { applyPopUpToInclusive(this) }
    // Prevents a second copy of the destination when it is already on top.
    launchSingleTop = true
    // Asks the NavController to bring back state saved earlier for this destination. These options
    // only restore state and never save it.
    restoreState = true
}

@Suppress("FunctionName")
private fun applyPopUpToInclusive(popUpTo: PopUpToBuilder) = with(popUpTo) {
    inclusive = true
}

/**
 * Pops the current entry only when popBackStack is true. It is called from inside the options
 * lambda of navigateToDirection, on the same navigator that then navigates.
 */
@Suppress("FunctionName")
private fun applyOptionalPop(popBackStack: Boolean, navigator: DestinationsNavigator, builder: NavOptionsBuilder) {
    if (popBackStack) {
        navigator.popBackStack()
    }
}

// Returns null and logs a warning when the target has no destination.
fun DestinationsNavigator.navigateToDirection(target: NavigationTarget?, popBackStack: Boolean): Unit? =
    target?.route()?.let { route ->
        LoggerProvider.logger.info(
            "Navigate to direction $route",
            null,
            "${DestinationsNavigator::class.simpleName}.${Throwable().stackTrace.getOrNull(0)?.methodName}"
        )
        // The new destination is pushed without popUpTo or single-top options, so the existing
        // stack stays below it apart from the optional single pop.
        navigate(route) { applyOptionalPop(popBackStack, this@navigateToDirection, this) }
        // The let yields Unit here, so the elvis branch below runs only when target is null or
        // route() returns null. BackNavigationTarget and UnknownNavigationTarget take that branch.
        Unit
    }
        ?: run {
            // The tag is the navigator's simple class name plus the method name from frame 0 of a
            // new stack trace. If the trace is empty, getOrNull keeps this from throwing and the
            // tag ends in "null".
            LoggerProvider.logger.warn(
                "Could not navigate to target $target",
                null,
                "${DestinationsNavigator::class.simpleName}.${Throwable().stackTrace.getOrNull(0)?.methodName}"
            )
            // Callers can tell a failed navigation from a successful one (Unit) by this null.
            null
        }

/**
 * Unlike navigateToDirection, this neither logs nor returns anything: a null target or a target
 * with no route is silently ignored.
 */
fun DestinationsNavigator.navigateTo(target: NavigationTarget?) {
    target?.route()?.also { route ->
        navigate(route) { applySingleTopOptions(this) }
    }
}

/**
 * Once every destination is in the build, this when has no else branch, so a new NavigationTarget
 * subtype stops compiling until it is mapped here. Targets are not paired with destinations by name: for example,
 * BrowserNavigationTarget opens GamesBottomBarDestination and ArticleNavigationTarget opens
 * PodcastDetailsDestination. Keep toDestinationKind and TypedDestination.kind in step with this
 * table.
 */
internal fun NavigationTarget.route(): Direction? = when (this) {
    // Parameterised targets copy their own fields into the destination's arguments. The href-based
    // targets pass href as url, together with enableWebViewNavigation, title and iapTracking. Only
    // WebNavigationTarget also sets showTopBarActionIcons.
    StartBottomNavigationTarget -> StartBottomBarDestination
    // Bare entries are used as the Direction directly. Entries written with () build a Direction
    // while leaving every argument at its default.
    NewsTickerNavigationTarget -> NewsTickerDestination()
    NewsTickerBottomNavigationTarget -> NewsTickerBottomBarDestination
    BrandPlusNavigationTarget -> BrandPlusDestination
    BrandPlusBottomNavigationTarget -> BrandPlusBottomBarDestination
    BookmarkedFeedNavigationTarget -> BookmarkedFeedDestination
    ContentMenuNavigationTarget -> ContentMenuDestination
    ContentMenuBottomNavigationTarget -> ContentMenuBottomBarDestination
    is BrowserNavigationTarget -> GamesBottomBarDestination(
        url = href,
        enableWebViewNavigation = enableWebViewNavigation,
        title = title,
        iapTracking = iapTracking,
    )
    MagazineNavigationTarget -> MagazineDestination()
    MagazineBottomNavigationTarget -> MagazineBottomBarDestination()
    is WebNavigationTarget2 -> FallbackBottomBarDestination(
        url = href,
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
    // The id-based targets below pass id and fallback under each destination's own key, e.g.
    // ArticleNavigationTarget's id becomes podcastId. OfferNavigationTarget also carries
    // isStaticOfferPage.
    PodcastOverviewBottomNavigationTarget -> PodcastOverviewBottomBarDestination()
    is ArticleNavigationTarget -> PodcastDetailsDestination(
        podcastId = id,
        fallback = fallback,
    )
    is OfferNavigationTarget -> ArticleDestination(
        articleId = id,
        fallback = fallback,
        isStaticOfferPage = isStaticOfferPage,
    )
    is BookmarkedItemNavigationTarget -> AuthorDestination(
        authorId = id,
        fallback = fallback,
    )
    is WebNavigationTarget -> WebDestination(
        url = href,
        enableWebViewNavigation = enableWebViewNavigation,
        title = title,
        iapTracking = iapTracking,
        showTopBarActionIcons = showTopBarActionIcons,
    )
    HomeNavigationTarget -> HomepageDestination()
    is PodcastNavigationTarget -> TopicPageDestination(
        topicId = this.id,
        fallback = this.fallback,
    )
    is ContentNavigationTarget -> DepartmentPageDestination(
        departmentId = id,
        fallback = fallback,
    )
    FollowedTopicsEditorNavigationTarget -> FollowedTopicsEditorScreenDestination
    // These targets have no screen to open. As a result, navigateToDirection logs a warning and
    // returns null, and navigateTo does nothing.
    BackNavigationTarget,
    UnknownNavigationTarget,
    -> null
}

/**
 * Gives the ApiTrackingSource for a target. Having no else branch, it must name every
 * NavigationTarget subtype like route(). A null result means the target has no tracking source.
 */
fun NavigationTarget.toDestinationKind(): ApiTrackingSource? = when (this) {
    // Resolved from whichever bottom-bar item is current when this runs, not from the target
    // itself. Two calls can therefore differ if the current item changes in between.
    StartBottomNavigationTarget ->
        KoinPlatformTools.defaultContext().get().get<NavigationBarViewModel>().CurrentItem.value.docType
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
    -> ApiTrackingSource.WebView
    MagazineNavigationTarget,
    MagazineBottomNavigationTarget,
    -> ApiTrackingSource.Magazine
    FollowedTopicsNavigationTarget,
    is PodcastNavigationTarget,
    -> ApiTrackingSource.Topic
    MyPersonalizedNavigationTarget,
    -> ApiTrackingSource.MyPersonalizedNews
    ReadArticlesNavigationTarget,
    -> ApiTrackingSource.ReadArticles
    SearchNavigationTarget,
    -> ApiTrackingSource.Search
    // ArticleNavigationTarget counts as Podcast because its route opens PodcastDetailsDestination,
    // whose TypedDestination.kind is also Podcast.
    PodcastOverviewNavigationTarget,
    PodcastOverviewBottomNavigationTarget,
    is ArticleNavigationTarget,
    -> ApiTrackingSource.Podcast
    is OfferNavigationTarget,
    -> ApiTrackingSource.Article
    is BookmarkedItemNavigationTarget,
    -> ApiTrackingSource.Author
    // Likewise, OfferNavigationTarget above reports Article to match ArticleDestination, and
    // BookmarkedItemNavigationTarget reports Author to match AuthorDestination.
    HomeNavigationTarget,
    -> ApiTrackingSource.Homepage
    is ContentNavigationTarget,
    -> ApiTrackingSource.Department
    // Settings-type screens, the topic editor, Back and Unknown are not tracked, so they all
    // return null.
    SettingsNavigationTarget,
    FontSizeNavigationTarget,
    PushChannelsNavigationTarget,
    DevSettingsNavigationTarget,
    FollowedTopicsEditorNavigationTarget,
    UnknownNavigationTarget,
    BackNavigationTarget,
    -> null
}
