package app.navigation

import app.navigation.convert.navigateToDirection
import app.navigation7.EventInfo
import app.navigation7.ExternalIntent
import helper.ExternalIntentHandler
import org.koin.mp.KoinPlatform
import app.navigation7.NavigationTarget
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

/**
 * A screen's event goes to the navigator; the flag pops the current screen first. Outbound intents
 * (share, mail, external web pages) go to the app's ExternalIntentHandler, which starts them.
 */
fun navigateToEvent(event: EventInfo, navigator: DestinationsNavigator, fromNavBarClick: Boolean = false) {
    if (event is ExternalIntent) KoinPlatform.getKoin().get<ExternalIntentHandler>().handleAction(event)
    else navigator.navigateToDirection(event as? NavigationTarget, fromNavBarClick)
}

fun handleFeedEvent(event: EventInfo, navigator: DestinationsNavigator, isHomeScreen: Boolean = false) =
    navigateToEvent(event, navigator, isHomeScreen)
