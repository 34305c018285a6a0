/*
 * A field-less data object singleton with generated equals and a readable toString.
 */
package app.navigation7

data object BrandPlusNavigationTarget : NavigationTarget()
