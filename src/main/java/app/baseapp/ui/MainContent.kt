package app.baseapp.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import audioplayer.ui.AudioStickyPlayer
import audioplayer.ui.AudioExpandedPlayerCollapsible
import androidx.navigation.NavHostController
import app.baseapp.IntentEvent
import app.compose.lambdas.RefreshButton
import app.destinations.TypedDestination
import app.navbar.BottomBar
import app.topbar.TopBar
import app.navigation.convert.route
import app.navigation7.NavigationTarget
import com.ramcosta.composedestinations.DestinationsNavHost
import com.ramcosta.composedestinations.navigation.navigate
import com.ramcosta.composedestinations.spec.NavHostEngine
import core.navigation.NavGraphs

/**
 * The main screen: the app's navigation graph between the top bar and the bottom bar, with the
 * feeds' refresh button floating above the bottom bar. A launch intent event not yet handled opens its
 * navigation target's destination once the graph is shown; one without a destination goes to onIntent.
 */
@Composable
fun MainContent(
    destination: TypedDestination<*>,
    intentEvent: IntentEvent?,
    engine: NavHostEngine,
    navController: NavHostController,
    consentRequired: Boolean,
    onIntent: (IntentEvent) -> Unit
) {
    Scaffold(
        topBar = { TopBar(destination, navController) },
        bottomBar = { BottomBar(navController) },
    ) { padding ->
        Box(Modifier.padding(padding)) {
            DestinationsNavHost(
                navGraph = NavGraphs.rootGraph,
                engine = engine,
                navController = navController
            )
            Box(Modifier.align(Alignment.BottomCenter)) { RefreshButton() }
            // The sticky mini player of the audio playing, over the bottom of every screen of the graph.
            AudioStickyPlayer(Modifier.align(Alignment.BottomCenter))
            // The expanded player, over the graph while the mini player has opened it.
            AudioExpandedPlayerCollapsible()
        }
    }

    LaunchedEffect(intentEvent) {
        intentEvent?.takeUnless { it.handled }?.let { event ->
            val route = (event.info as? NavigationTarget)?.route()
            if (route != null) {
                event.handled = true
                navController.navigate(route)
            } else onIntent(event)
        }
    }
}
