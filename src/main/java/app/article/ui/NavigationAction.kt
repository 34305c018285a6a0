package app.article.ui

/**
 * The class is sealed, so a when over actions must cover every object.
 */
sealed class NavigationAction {
    data object Back : NavigationAction()
    data object Nothing : NavigationAction()
    data object ShareArticle : NavigationAction()
    data object ToggleBookmark: NavigationAction()
    data object ToggleTopic: NavigationAction()
}
