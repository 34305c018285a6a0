/*
 * Decides from the destination type whether the top bar shows its share, bookmark and font size
 * icons, then draws them in that order. Each icon is enabled from the supplied icon state. Each
 * tap reports its localized label and a navigation action through the shared callback. Only the
 * font size icon also navigates itself. The bookmark icon swaps its drawable and label with the
 * bookmarked flag.
 */
package app.topbar

import app.article.ui.NavigationAction
import app.article.ui.TopBarIconState
import app.destinations.ArticleDestination
import app.destinations.GamesBottomBarDestination
import app.destinations.TypedDestination
import app.destinations.WebDestination
import app.navigation.convert.navigateTo
import app.navigation.compose.rememberNavigator
import app.navigation7.FontSizeNavigationTarget
import app.ui.compose.oneActionIconResource
import androidx.compose.runtime.Composable
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController

@Composable
fun ContentActionIcons(
    destination: TypedDestination<*>,
    navController: NavController,
    iconState: TopBarIconState,
    onIconClicked: (String, NavigationAction) -> Unit,
    isOnline: Boolean,
) {
    // The remembered navigator is used only by the font size tap below.
    val navigator = rememberNavigator(navController)
    // Articles always show the icons, games only while online, and any other type shows none. A
    // web destination with no current back stack entry, or with arguments of another type, falls
    // back to showing them.
    val shouldShowActionIcons =
        when (destination) {
            is ArticleDestination -> true
            // Web pages may hide the icons through their navigation arguments.
            is WebDestination ->
                navController.currentBackStackEntry?.let { entry ->
                    (destination.argsFrom(entry) as? WebDestination.NavArgs)?.showTopBarActionIcons
                } ?: true
            is GamesBottomBarDestination -> isOnline
            else -> false
        }
    // Returning early emits nothing, so none of the three icons appear.
    if (!shouldShowActionIcons) {
        return
    }
    val labelShare = stringResource(R.string.top_app_bar_label_share)
    oneActionIconResource(
        resourceId = R.drawable.ic_share_24,
        label = labelShare,
        enabled = iconState.isSharingEnabled,
        onClick = { onIconClicked(labelShare, NavigationAction.ShareArticleAction) },
    )
    ArticleBookmarkIcon(iconState, onIconClicked)
    val labelFontSize = stringResource(R.string.top_app_bar_label_font_size)
    // The tap is reported with NoAction before navigating, because the navigation to the font size
    // target is done here rather than by the callback.
    oneActionIconResource(
        resourceId = R.drawable.ic_font_size_24,
        label = labelFontSize,
        enabled = iconState.isChangeFontSizeEnabled,
        onClick = {
            onIconClicked(labelFontSize, NavigationAction.NoAction)
            navigator.navigateTo(FontSizeNavigationTarget)
        },
    )
}

@Composable
private fun ArticleBookmarkIcon(
    iconState: TopBarIconState,
    onIconClicked: (String, NavigationAction) -> Unit,
) {
    val hapticFeedback = LocalHapticFeedback.current
    val bookmarkResPair = getBookmarkIcon(iconState.isBookmarked)
    val label = stringResource(id = bookmarkResPair.second)
    // On every enabled tap the haptic pulse fires before the toggle action is reported.
    oneActionIconResource(
        resourceId = bookmarkResPair.first,
        label = label,
        enabled = iconState.isBookmarkingEnabled,
        onClick = {
            hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
            onIconClicked(label, NavigationAction.ToggleBookmarkAction)
        },
    )
}

/**
 * Returns the drawable first and the label string second. For example, true gives the added
 * drawable with the bookmark label, and false gives the add drawable with the bookmark_another
 * label.
 */
@Composable
private fun getBookmarkIcon(isBookmarked: Boolean): Pair<Int, Int> =
    when {
        isBookmarked -> Pair(
            first = R.drawable.ic_bookmark_added_24,
            second = R.string.top_app_bar_label_bookmark,
        )

        else -> Pair(
            first = R.drawable.ic_bookmark_add_24,
            second = R.string.top_app_bar_label_bookmark_another,
        )
    }
