package app.ui.bottombar

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

/**
 * The podcast overview as the bottom bar's podcast tab, its title shown while the tab is selected.
 */
@Composable
fun podcastOverviewBottomBar(
    destinationsNavigator: DestinationsNavigator,
    isSelected: Boolean,
) {
    // pending: C9 — Podcasts: overview, details, episodes (app.feeds.screens.PodcastOverview)
    // PodcastOverview(destinationsNavigator, showTitle = isSelected)
}
