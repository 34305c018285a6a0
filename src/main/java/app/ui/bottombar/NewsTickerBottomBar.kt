package app.ui.bottombar

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import core.navigation.NewsTicker

/**
 * The news ticker as the bottom bar's news ticker tab.
 */
@Composable
fun newsTickerBottomBar(destinationsNavigator: DestinationsNavigator) {
    NewsTicker(destinationsNavigator)
}
