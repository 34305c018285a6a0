package app.ui.bottombar

import androidx.compose.runtime.Composable
import app.feeds.screens.Magazine
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

/**
 * The magazine tab of the bottom bar: the magazine feed, played while the tab is selected.
 */
@Composable
fun magazineBottomBar(
    destinationsNavigator: DestinationsNavigator,
    isSelected: Boolean,
) = Magazine(destinationsNavigator, autoPlay = isSelected)
