/*
 * Exposes app.navigation.navigateToEvent under the name dispatch, with the flag defaulting to
 * false and the arguments passed unchanged.
 */
package events

import app.navigation.navigateToEvent
import app.navigation7.EventInfo
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

fun dispatch(event: EventInfo, navigator: DestinationsNavigator, flag: Boolean = false) = navigateToEvent(event, navigator, flag)
