package app.navigation

import app.navigation.convert.navigateToDirection
import app.navigation7.EventInfo
import app.navigation7.NavigationTarget
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

/**
 * A screen's event goes to the navigator; the flag pops the current screen first. Outbound intents
 * (the NavigationIntents) are only logged as not navigable here.
 */
// pending: A3 — Launch-intent routing: deep links, push-open, widget-open, external intents (the outbound intent handler)
fun navigateToEvent(event: EventInfo, navigator: DestinationsNavigator, fromNavBarClick: Boolean = false) {
    navigator.navigateToDirection(event as? NavigationTarget, fromNavBarClick)
}

fun handleFeedEvent(event: EventInfo, navigator: DestinationsNavigator, isHomeScreen: Boolean = false) =
    navigateToEvent(event, navigator, isHomeScreen)
