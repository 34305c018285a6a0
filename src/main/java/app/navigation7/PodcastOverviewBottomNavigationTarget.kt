package app.navigation7

/**
 * A distinct object from PodcastOverviewNavigationTarget, so a branch for one never matches the other.
 */
data object PodcastOverviewBottomNavigationTarget : NavigationTarget()
