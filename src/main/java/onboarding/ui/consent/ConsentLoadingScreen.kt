/*
 * Shows a themed spinner while the consent view model's check is started once from an effect. Back
 * presses are ignored while this screen is shown.
 */
package onboarding.ui.consent

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import app.consent.ui.ConsentLoadingSpinner
import app.onboarding.consent.ConsentLoadingViewModel
import app.theme.oneTheme
import app.ui.extensions.LaunchedEffectOnlyOnce
import org.koin.androidx.compose.koinViewModel

@Composable
fun ConsentLoadingScreen(
    consentLoadingViewModel: ConsentLoadingViewModel =
        koinViewModel(),
) {
    oneTheme {
        ConsentLoadingSpinner()
    }
    // The check starts from an effect, not during composition, so redrawing the spinner does not
    // start it.
    LaunchedEffectOnlyOnce {
        consentLoadingViewModel.triggerConsentCheck()
    }
    // Swallows back presses while the consent check runs
    BackHandler {}
}
