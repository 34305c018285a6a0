/*
 * Chooses between the startup screen and the onboarding navigation host from view-model state.
 * OnboardingContent builds the host from the root graph and the view model's start route. It then
 * feeds the view model's navigation events to the same controller for as long as it stays in
 * composition.
 */
package app.navigation6

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.ramcosta.composedestinations.DestinationsNavHost
import com.ramcosta.composedestinations.rememberNavHostEngine
import consent.step.OnboardingViewModel
import org.koin.androidx.compose.koinViewModel
import startup.StartupScreen

@Composable
fun OnboardingScreen() {
    val viewModel: OnboardingViewModel = koinViewModel()

    val canProceed by viewModel.canProceed.collectAsStateWithLifecycle()
    // Starts as true, so onboarding content stays hidden until the observed flow emits false.
    val showJustOnPrimer by viewModel.observeVisible().collectAsStateWithLifecycle(initialValue = true)

    // canProceed takes priority: once it is true, the startup screen shows whatever the visibility
    // flag says. When neither branch applies, nothing is rendered.
    if (canProceed) {
        StartupScreen(viewModel)

    } else if (!showJustOnPrimer) {
        OnboardingContent(viewModel)
    }
}

@Composable
private fun OnboardingContent(viewModel: OnboardingViewModel) {
    val navController: NavHostController = rememberNavController()
    val wrappedNavController = navController
    val engine = rememberNavHostEngine()

    val startRoute by viewModel.startRoute.collectAsStateWithLifecycle()

    DestinationsNavHost(
        navGraph = AppNavGraphs.rootGraph,
        startRoute = startRoute,
        navController = navController,
        engine = engine
    )

    // Keyed on Unit, collection starts once when this content enters composition and is cancelled
    // when it leaves.
    LaunchedEffect(Unit) {
        viewModel.navigationEvents.collect(OnboardingEventCollector(wrappedNavController))
    }
}
