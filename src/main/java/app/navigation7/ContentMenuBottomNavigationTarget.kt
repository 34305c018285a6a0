/*
 * A field-less data object singleton, distinct from ContentMenuNavigationTarget, so type checks
 * tell the two apart.
 */
package app.navigation7

data object ContentMenuBottomNavigationTarget : NavigationTarget()
