/*
 * Advances onboarding past the consent step by watching the consent manager's state in two
 * coroutines that live as long as the view model. One coroutine calls startPush once consent is
 * Provided and the controller's consentRequested is true. The other calls startPush when consent
 * ends in Error or Cancelled. triggerConsentCheck, called separately, asks the controller to
 * accept consent.
 */
package app.onboarding.consent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.consent.ConsentManager
import consent2.ConsentStatus2
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import onboarding.controller.OnboardingController

class ConsentLoadingViewModel(
    private val onboardingController: OnboardingController,
    private val consentModule: ConsentManager
) : ViewModel() {

    init {
        // Continue once consent is provided and the controller has requested it
        viewModelScope.launch {
            (
                    consentModule.state
                        .map {
                            (it is ConsentStatus2.Provided)
                        }.distinctUntilChanged()
                        .combine(onboardingController.consentRequested) { consentA, consentB ->
                            if(consentA && consentB){
                                // combine reruns this block on each emission from either flow, so
                                // startPush can be called more than once while both values stay
                                // true.
                                onboardingController.startPush()
                            }
                        }
                    ).collect()
        }

        // Continue as well when the consent flow failed or was cancelled
        viewModelScope.launch {
            consentModule.state
                    .map {
                        (it is ConsentStatus2.Error || it is ConsentStatus2.Cancelled)
                    }
                    .distinctUntilChanged()
                    .collect { consentNotProvided ->
                    if(consentNotProvided){
                        onboardingController.startPush()
                    }
                }
        }
    }


    suspend fun triggerConsentCheck(){
        // Suspends the caller for one second before asking the controller to accept consent.
        delay(1000)
        onboardingController.acceptConsent()
    }
}
