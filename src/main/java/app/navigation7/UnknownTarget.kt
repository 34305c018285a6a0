/*
 * A field-less data object singleton; the file name differs from the object name it declares.
 */
package app.navigation7

data object UnknownNavigationTarget : NavigationTarget()
