package app.ui.bottombar

import androidx.compose.runtime.Composable
import app.feeds.screens.PodcastOverview
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

/**
 * The podcast tab of the bottom bar: the podcast overview, titled while the tab is selected.
 */
@Composable
fun podcastOverviewBottomBar(
    destinationsNavigator: DestinationsNavigator,
    isSelected: Boolean,
) = PodcastOverview(destinationsNavigator, showTitle = isSelected)
