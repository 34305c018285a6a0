/*
 * Drives onboarding navigation from a flow of steps. OnboardingScreen collects the view model's
 * navigation events into this collector. The consent, push and marketing steps each become one
 * navigate call on the supplied controller. Null and every other step leave navigation unchanged.
 */
package app.navigation6

import kotlinx.coroutines.flow.FlowCollector
import androidx.navigation.NavController
import com.ramcosta.composedestinations.navigation.navigate
import com.ramcosta.composedestinations.navigation.popUpTo
import onboarding.destinations.ConsentLoadingScreenDestination
import onboarding.destinations.MarketingCampaignDestination
import onboarding.destinations.PushScreenDestination
import onboarding2.OnboardingStep

/**
 * Turns each emitted onboarding step into at most one navigate call on the nav controller.
 */
internal class OnboardingEventCollector(
    private val navigator: NavController,
) : FlowCollector<OnboardingStep?> {
    override suspend fun emit(
        value: OnboardingStep?,
    ) {
        // Null and unmatched steps fall into the empty else branch, so they cause no navigation.
        when (value) {
            OnboardingStep.Consent -> navigateToConsent()
            OnboardingStep.Push -> navigateToPush()
            OnboardingStep.MarketingCampaign -> navigateToMarketingCampaign()
            else -> {
            }
        }
    }

    private fun navigateToConsent() {
        navigator.navigate(ConsentLoadingScreenDestination)
    }

    private fun navigateToPush() {
        // The consent screen is removed from the back stack
        navigator.navigate(PushScreenDestination) {
            // Popping up to and including the consent loading screen means Back from the push
            // screen does not return to consent.
            popUpTo(ConsentLoadingScreenDestination) {
                inclusive = true
            }
        }
    }

    private fun navigateToMarketingCampaign() {
        // Pushed on top of the current entry with no popping, so Back returns to the previous
        // screen.
        navigator.navigate(MarketingCampaignDestination)
    }
}
