/*
 * Draws the bottom navigation bar from the items that the view model emits, and skips drawing when
 * the view model reports the bar as hidden. Each item counts as selected when its route is on the
 * back stack. That flag picks its styling and which click handler runs. Clicking the selected item
 * either reports a Root action or asks the view model to navigate and reports ScrollToTop.
 * Clicking another item reports a Navigation action, navigates, and marks that item selected. The
 * remembered selectedNavItem is shared by every item, and its label is sent as the "from" of each
 * event.
 */
package app.navbar

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.foundation.layout.RowScope
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import app.ui.compose.OneText
import app.navigation.convert.bottomBarElevation
import app.navigation.convert.navigateTo
import app.theme.OneTheme
import app.theme.DefaultScalingProvider
import analytics.event.UiEventAction
import com.ramcosta.composedestinations.utils.isRouteOnBackStackAsState
import app.navigation.compose.rememberNavigator
import core.navigation.NavGraphs
import core.navigation.appCurrentDestinationAsState
import core.navigation.startAppDestination
import org.koin.androidx.compose.koinViewModel
import presentation.BottomNavViewModel

/**
 * Builds the bottom menu (aka Bottom Navigation Bar)
 */
@Composable
fun BottomBar(navController: NavHostController, viewModel: BottomNavViewModel = koinViewModel()) {
    // The navigator wraps navController and serves both popBackStack in the selected-item click
    // and navigateTo in the other-item click.
    val navigator = rememberNavigator(navController)

    // B.B items
    val items = viewModel.items.collectAsStateWithLifecycle(initialValue = emptyList())

    // Item shown as selected, updated from the back stack and on navigation clicks
    val selectedNavItem = remember { mutableStateOf<NavItem>(NavItem.StartItem()) }

    // Falls back to the root graph's start destination, so isActive and navigate always receive a
    // non-null destination.
    val currentDestination = navController.appCurrentDestinationAsState().value
        ?: NavGraphs.rootGraph.startAppDestination()

    // The return comes after remember and the state collection, so those calls run on every
    // composition and selectedNavItem keeps its value while the bar is hidden.
    if (viewModel.isBarHidden(navController)) return

    BottomNavigation(
        windowInsets = WindowInsets.navigationBars,
        backgroundColor = OneTheme.colors.background,
        contentColor = OneTheme.colors.contentColor,
        elevation = OneTheme.dimensions.bottomBarElevation
    ) {

        // Until the flow emits, the initial empty list is used, so the bar composes with no items.
        items.value.forEach { navItem ->
            val selectedState = navController.isRouteOnBackStackAsState(navItem.route)
            // When the routes of several items are on the back stack, the last of them in list
            // order ends up as selectedNavItem.
            if (selectedState.value) selectedNavItem.value = navItem

            // The label is read when this item composes, so both click handlers report the
            // selection as it was at that moment.
            val currentSelectedLabel = selectedNavItem.value.getLabel()
            // Example: a selected item gets the selected icon, colors and text style, and its text
            // is also the event target.
            val bottomBarItem = bottomBarItem(selectedState.value, navItem)

            // Click on the already selected item
            val event: () -> Unit = {
                /**
                 * The item counts as active when the view model says so for the current
                 * destination or when the back stack could be popped to the item's route.
                 * Otherwise the view model navigates with the current destination.
                 */
                val isActive = viewModel.isActive(currentDestination) ||
                    navigator.popBackStack(navItem.route, false)

                if (isActive) {
                    // This branch runs when viewModel.isActive is true, in which case the
                    // popBackStack call is skipped by the short-circuit, or when popping to the
                    // item's route succeeded.
                    viewModel.sendEvent(
                        target = bottomBarItem.text,
                        from = currentSelectedLabel,
                        action = UiEventAction.NavigationAction.Root
                    )
                } else {
                    // This is reached only when the view model check failed and popBackStack
                    // returned false.
                    viewModel.navigate(currentDestination)
                    viewModel.sendEvent(
                        target = bottomBarItem.text,
                        from = currentSelectedLabel,
                        action = UiEventAction.NavigationAction.ScrollToTop
                    )
                }
            }

            // Click on another item
            val navEvent: () -> Unit = {
                viewModel.sendEvent(
                    target = bottomBarItem.text,
                    from = currentSelectedLabel,
                    action = UiEventAction.NavigationAction.Navigation
                )
                navigator.navigateTo(navItem.navigationTarget)

                /**
                 * Reassigning clicked item to selectedNavItem.
                 */
                selectedNavItem.value = navItem
            }

            // The RowScope receiver is passed explicitly because BottomNavigationItem is a
            // RowScope extension.
            bottomBarDestinationItem(
                this,
                navItem,
                selectedState.value,
                bottomBarItem,
                event,
                navEvent
            )
        }
    }
}

/**
 * Builds icon, colors and text style of a bottom bar item for its selection state
 */
@Composable
private fun bottomBarItem(
    isSelected: Boolean,
    navItem: NavItem
): BottomBarItem {
    val iconRes = navItem.selectIcon(isSelected)
    // The tint and the label color share the same selected/unselected theme pair, so the icon and
    // the text always change together.
    val iconTint = if (isSelected) OneTheme.colors.selectedColor else OneTheme.colors.unselectedColor
    val labelText = navItem.getLabel()
    val labelColor = if (isSelected) OneTheme.colors.selectedColor else OneTheme.colors.unselectedColor
    val textStyle = if (isSelected) OneTheme.typography.selectedTextStyle else OneTheme.typography.unselectedTextStyle
    return BottomBarItem(
        iconRes = iconRes,
        iconTint = iconTint,
        text = labelText,
        textColor = labelColor,
        textStyle = textStyle
    )
}

/**
 * Dispatches a click by the isSelected value captured at composition: a selected item runs event,
 * any other item runs navEvent.
 */
@Composable
private fun bottomBarDestinationItem(
    scope: RowScope,
    navItem: NavItem,
    isSelected: Boolean,
    bottomBarItem: BottomBarItem,
    event: () -> Unit,
    navEvent: () -> Unit
) {
    DefaultScalingProvider {
        scope.BottomNavigationItem(
            selected = isSelected,
            onClick = {
                if (isSelected) event() else navEvent()
            },
            icon = {
                Icon(
                    painter = painterResource(id = bottomBarItem.iconRes),
                    contentDescription = bottomBarItem.text,
                    tint = bottomBarItem.iconTint
                )
            },
            label = {
                OneText(
                    text = bottomBarItem.text,
                    color = bottomBarItem.textColor,
                    style = bottomBarItem.textStyle,
                    modifier = Modifier.testTag(bottomMenuLabelTag(navItem.getLabel())),
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false
                )
            }
        )
    }
}

/**
 * Example: a label of "Home" gives "bottom_menu_label_Home_test_tag", built from the same
 * getLabel() value as the shown text.
 */
fun bottomMenuLabelTag(name: String): String {
    return "bottom_menu_label_${name}_test_tag"
}
