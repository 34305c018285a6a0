/*
 * A field-less data object singleton, distinct from BookmarkedFeedNavigationTarget, so type checks
 * tell the two apart.
 */
package app.navigation7

data object BookmarkedFeedBottomNavigationTarget : NavigationTarget()
