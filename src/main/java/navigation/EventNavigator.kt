/*
 * Offers EventNavigator.navigate and the top-level bind as two entry points that both forward
 * their arguments unchanged to app.navigation.navigateToEvent, with the flag defaulting to false.
 */
package navigation

import app.navigation.navigateToEvent
import app.navigation7.EventInfo
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

object EventNavigator {
    fun navigate(event: EventInfo, navigator: DestinationsNavigator, isSubComposable: Boolean = false) =
        navigateToEvent(event, navigator, isSubComposable)
}

fun bind(event: EventInfo, navigator: DestinationsNavigator, flag: Boolean = false) = navigateToEvent(event, navigator, flag)
