package app.navigation7

/**
 * Opens the editor of the followed topics.
 */
data object FollowedTopicsEditorNavigationTarget : NavigationTarget()
