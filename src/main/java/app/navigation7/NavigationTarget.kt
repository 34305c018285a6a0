/*
 * Sealed root of the navigation targets: its subclasses must be declared in this package and
 * module, and each is also an EventInfo.
 */
package app.navigation7

sealed class NavigationTarget : EventInfo
