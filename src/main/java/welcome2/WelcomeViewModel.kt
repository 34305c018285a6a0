/*
 * Routes welcome-screen actions to the onboarding controller. Sign-in and sign-up are called
 * directly. The two skip actions run in coroutines on the view model scope.
 */
package welcome2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.consent.ConsentManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import onboarding.controller.OnboardingController

class WelcomeViewModel(
    private val onboardingController: OnboardingController,
    private val consentModule: ConsentManager,
    val isDebugBuild: Boolean
) : ViewModel() {
    fun openLogin() = onboardingController.startUserSignIn()

    fun openSignUp() = onboardingController.startUserSignUp()

    fun onSkipLoginClicked() {
        viewModelScope.launch {
            // Suspends until the consent flow emits once, then passes that value to the
            // controller.
            onboardingController.startConsentOrPush(consentModule.consentGiven.first())
        }
    }

    fun skipOnboardingFlow() {
        viewModelScope.launch {
            // Launched because finishing onboarding is a suspending call.
            onboardingController.markOnboardingFinished()
        }
    }
}
