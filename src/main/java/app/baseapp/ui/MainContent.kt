package app.baseapp.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavHostController
import app.baseapp.IntentEvent
import app.destinations.TypedDestination
import com.ramcosta.composedestinations.DestinationsNavHost
import com.ramcosta.composedestinations.spec.NavHostEngine
import core.navigation.NavGraphs

/**
 * The main screen: the app's navigation graph. A launch intent event not yet handled goes to
 * onIntent once the graph is shown.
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
    DestinationsNavHost(
        navGraph = NavGraphs.rootGraph,
        engine = engine,
        navController = navController
    )

    LaunchedEffect(intentEvent) {
        intentEvent?.let(onIntent)
    }
}
