/*
 * A field-less singleton; as a data object it gets generated equals, hashCode and toString.
 */
package app.navigation7

data object BackNavigationTarget : NavigationTarget()
