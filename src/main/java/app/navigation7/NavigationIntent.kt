package app.navigation7

/**
 * An event that leaves the app (browser, mail, share sheet, store page...).
 */
sealed interface NavigationIntent : EventInfo
