package app.ui.bottombar

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import core.navigation.ContentMenu

/**
 * The content menu as the bottom bar's content menu tab.
 */
@Composable
fun contentMenuBottomBar(destinationsNavigator: DestinationsNavigator) {
    ContentMenu(destinationsNavigator)
}
