/*
 * Hosts the search screen as a destination and forwards each of its events to dispatch along with
 * the navigator.
 */
package core.navigation

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import events.dispatch
import search.ui.SearchScreen

@Composable
fun Search(
    destinationsNavigator: DestinationsNavigator,
) {
    SearchScreen { event ->
        dispatch(event, destinationsNavigator)
    }
}
