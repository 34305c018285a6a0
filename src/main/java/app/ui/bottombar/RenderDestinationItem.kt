package app.ui.bottombar

import androidx.compose.runtime.Composable
import app.navigation3.HorizontalNavigationConfigEntry
import app.navigation7.ContentMenuNavigationTarget
import app.navigation7.toNavigationTarget
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import core.navigation.ContentMenu

/**
 * One page of the start tab's pager: the screen the entry's reference leads to, told whether it is
 * the selected page. A reference that leads to no screen in the build shows an empty page.
 */
@Composable
fun RenderDestinationItem(
    destinationsNavigator: DestinationsNavigator,
    entry: HorizontalNavigationConfigEntry,
    isSelected: Boolean,
) {
    when (entry.reference.toNavigationTarget()) {
        ContentMenuNavigationTarget -> ContentMenu(destinationsNavigator)
        // pending: the other page screens (Homepage, DepartmentPage, TopicPage, Magazine,
        // NewsTicker, BrandPlus), as each comes into the build
        else -> Unit
    }
}
