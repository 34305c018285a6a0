/*
 * A field-less data object singleton, distinct from BrandPlusNavigationTarget, so type checks tell
 * the two apart.
 */
package app.navigation7

data object BrandPlusBottomNavigationTarget : NavigationTarget()
