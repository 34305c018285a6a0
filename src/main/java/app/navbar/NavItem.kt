/*
 * Defines the closed set of bottom-bar entries. Each entry ties a generated destination route, a
 * navigation target and an active/inactive icon pair to a label given when it is built. Because
 * the class is sealed, a `when` over NavItem can cover every entry without an else branch. Most
 * entries fix their route, target and icons. FallbackItem and GamesItem take their navigation
 * target from the caller, and selectIcon picks one of the two icons when the bar is drawn.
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
import app.navigation7.BookmarkedFeedBottomNavigationTarget
import app.navigation7.BrandPlusBottomNavigationTarget
import app.navigation7.ContentMenuBottomNavigationTarget
import app.navigation7.MagazineBottomNavigationTarget
import app.navigation7.NavigationTarget
import app.navigation7.NewsTickerBottomNavigationTarget
import app.navigation7.PodcastOverviewBottomNavigationTarget
import app.navigation7.StartBottomNavigationTarget
import com.ramcosta.composedestinations.spec.Route

/**
 * navigationTarget is open so that an entry can expose a target given to its own constructor. The
 * route and both icon fields are fixed for each entry.
 */
sealed class NavItem(
    val route: Route,
    private val label: String,
    open val navigationTarget: NavigationTarget,
    val iconActive: Int,
    val iconInactive: Int,
) {

    /**
     * Each entry returns the label held in its own constructor property. Because the entries are
     * data classes, that label is part of equals and hashCode, so two entries of one type are
     * equal only if their labels match.
     */
    abstract fun getLabel(): String

    /**
     * The only entry with a default label, so `StartItem()` can be built with no arguments.
     */
    data class StartItem(
        private val label: String = "Start",
    ) : NavItem(
        route = StartBottomBarDestination,
        label = label,
        navigationTarget = StartBottomNavigationTarget,
        iconActive = R.drawable.icon_start_fill,
        iconInactive = R.drawable.icon_start,
    ) {
        override fun getLabel(): String = label
    }

    data class NewsTickerItem(
        private val label: String,
    ) : NavItem(
        route = NewsTickerBottomBarDestination,
        label = label,
        navigationTarget = NewsTickerBottomNavigationTarget,
        iconActive = R.drawable.icon_newsticker_fill,
        iconInactive = R.drawable.icon_newsticker,
    ) {
        override fun getLabel(): String = label
    }

    /**
     * iconActive and iconInactive name the same drawable, so the icon looks the same whether or
     * not the item is selected.
     */
    data class PodcastItem(
        private val label: String,
    ) : NavItem(
        route = PodcastOverviewBottomBarDestination,
        label = label,
        navigationTarget = PodcastOverviewBottomNavigationTarget,
        iconActive = R.drawable.icon_podcast,
        iconInactive = R.drawable.icon_podcast,
    ) {
        override fun getLabel(): String = label
    }

    data class BrandPlusItem(
        private val label: String,
    ) : NavItem(
        route = BrandPlusBottomBarDestination,
        label = label,
        navigationTarget = BrandPlusBottomNavigationTarget,
        iconActive = R.drawable.icon_brandplus_highlighted,
        iconInactive = R.drawable.icon_brandplus,
    ) {
        override fun getLabel(): String = label
    }

    data class MyBrandItem(
        private val label: String,
    ) : NavItem(
        route = BookmarkedFeedBottomBarDestination,
        label = label,
        navigationTarget = BookmarkedFeedBottomNavigationTarget,
        iconActive = R.drawable.icon_my_brand_fill,
        iconInactive = R.drawable.icon_my_brand,
    ) {
        override fun getLabel(): String = label
    }

    /**
     * Both icon fields use the filled drawable, so the selected and unselected states share one
     * icon.
     */
    data class MagazineItem(
        private val label: String,
    ) : NavItem(
        route = MagazineBottomBarDestination,
        label = label,
        navigationTarget = MagazineBottomNavigationTarget,
        iconActive = R.drawable.icon_magazine_fill,
        iconInactive = R.drawable.icon_magazine_fill,
    ) {
        override fun getLabel(): String = label
    }

    data class ContentMenuItem(
        private val label: String,
    ) : NavItem(
        route = ContentMenuBottomBarDestination,
        label = label,
        navigationTarget = ContentMenuBottomNavigationTarget,
        iconActive = R.drawable.icon_burgermenu_fill,
        iconInactive = R.drawable.icon_burgermenu,
    ) {
        override fun getLabel(): String = label
    }

    /**
     * The navigation target comes from the caller, so one fixed route can lead to different
     * targets. Because the target is a constructor property of a data class, it also takes part in
     * equality. Both icon fields hold the same value.
     */
    data class FallbackItem(
        private val label: String,
        override val navigationTarget: NavigationTarget,
    ) : NavItem(
        route = FallbackBottomBarDestination,
        label = label,
        navigationTarget = navigationTarget,
        iconActive = 2131231081,
        iconInactive = 2131231081,
    ) {
        override fun getLabel(): String = label
    }

    /**
     * The route is fixed but the target is supplied by the caller. Equality therefore compares
     * both label and target.
     */
    data class GamesItem(
        private val label: String,
        override val navigationTarget: NavigationTarget,
    ) : NavItem(
        route = GamesBottomBarDestination,
        label = label,
        navigationTarget = navigationTarget,
        iconActive = R.drawable.icon_game_fill,
        iconInactive = R.drawable.icon_game,
    ) {
        override fun getLabel(): String = label
    }
}
