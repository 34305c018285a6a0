package app.navigation7

/**
 * What a screen hands on when something is clicked: a NavigationTarget (a screen of the app) or a
 * NavigationIntent (an action outside the app).
 */
sealed interface EventInfo
