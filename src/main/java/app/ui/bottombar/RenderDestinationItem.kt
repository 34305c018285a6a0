package app.ui.bottombar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import app.feeds.screens.DepartmentPage
import app.feeds.screens.Homepage
import app.feeds.screens.Magazine
import app.feeds.screens.PodcastOverview
import app.feeds.screens.TopicPage
import app.navigation3.HorizontalNavigationConfigEntry
import app.navigation7.BrandPlusNavigationTarget
import app.navigation7.ContentMenuNavigationTarget
import app.navigation7.ContentNavigationTarget
import app.navigation7.HomeNavigationTarget
import app.navigation7.MagazineNavigationTarget
import app.navigation7.NewsTickerNavigationTarget
import app.navigation7.PodcastNavigationTarget
import app.navigation7.PodcastOverviewNavigationTarget
import app.navigation7.WebNavigationTarget
import app.navigation7.toNavigationTarget
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import core.navigation.BrandPlus
import core.navigation.ContentMenu
import core.navigation.NewsTicker
import screens.global.Web

/**
 * One page of the start tab's pager: the screen the entry's reference leads to, told whether it is
 * the selected page. The entry is the page's view model store owner, so two pages of one kind
 * (two departments, two topics) keep their own view models. A reference that leads to no screen
 * in the build shows an empty page.
 */
@Composable
fun RenderDestinationItem(
    destinationsNavigator: DestinationsNavigator,
    entry: HorizontalNavigationConfigEntry,
    isSelected: Boolean,
) {
    CompositionLocalProvider(LocalViewModelStoreOwner provides entry) {
        // Targets open the screens the routing table gives them (app/navigation/convert/NavActionsKt.kt):
        // a department reference gives ContentNavigationTarget, a topic reference PodcastNavigationTarget.
        when (val target = entry.reference.toNavigationTarget()) {
            HomeNavigationTarget -> Homepage(destinationsNavigator, autoPlay = isSelected)
            MagazineNavigationTarget -> Magazine(destinationsNavigator, autoPlay = isSelected)
            is ContentNavigationTarget -> DepartmentPage(destinationsNavigator, target.id, target.fallback, autoPlay = isSelected)
            is PodcastNavigationTarget -> TopicPage(destinationsNavigator, target.id, target.fallback, showTitle = isSelected)
            NewsTickerNavigationTarget -> NewsTicker(destinationsNavigator, visible = isSelected)
            BrandPlusNavigationTarget -> BrandPlus(destinationsNavigator)
            ContentMenuNavigationTarget -> ContentMenu(destinationsNavigator)
            // The web page as WebDestination passes it, with isSelected, enableBackHandler = isSelected
            // and inHorizontalPager = true.
            is WebNavigationTarget -> Web(
                destinationsNavigator,
                target.href,
                target.enableWebViewNavigation,
                target.title,
                target.iapTracking,
                target.showTopBarActionIcons,
                isSelected = isSelected,
                enableBackHandler = isSelected,
                inHorizontalPager = true,
            )
            PodcastOverviewNavigationTarget -> PodcastOverview(destinationsNavigator, showTitle = isSelected)
            else -> Unit
        }
    }
}
