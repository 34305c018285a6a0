/*
 * A sealed base implementing the NavigationIntent interface; its subclasses must share this
 * package and module, so a `when` over it can be exhaustive.
 */
package app.navigation7

sealed class ExternalIntent : NavigationIntent
