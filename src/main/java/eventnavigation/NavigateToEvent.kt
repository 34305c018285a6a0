/*
 * Forwards the event, navigator and flag (default false) unchanged to
 * app.navigation.navigateToEvent.
 */
package eventnavigation

import app.navigation7.EventInfo
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

fun navigateToEvent(event: EventInfo, navigator: DestinationsNavigator, flag: Boolean = false) =
    app.navigation.navigateToEvent(event, navigator, flag)
