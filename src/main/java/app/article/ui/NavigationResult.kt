/*
 * Outcome of a back request, as returned by handleBack.
 */
package app.article.ui

enum class NavigationResult {
    Proceeded,
    Refused
}
