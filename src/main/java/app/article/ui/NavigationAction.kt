/*
 * Closed set of top bar actions; being sealed, a when over them needs no else branch.
 */
package app.article.ui

sealed class NavigationAction {
    data object BackAction : NavigationAction()
    data object NoAction : NavigationAction()
    data object ShareArticleAction : NavigationAction()
    data object ToggleBookmarkAction: NavigationAction()
    data object ToggleTopicAction: NavigationAction()
}
