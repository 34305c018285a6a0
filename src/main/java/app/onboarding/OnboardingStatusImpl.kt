/*
 * Adapts OnboardingController to OnboardingStatus by exposing its flows directly; marking
 * completion emits true into finishedEvents, the same flow served as loadingFlow.
 */
package app.onboarding

import onboarding.controller.OnboardingController

class OnboardingStatusImpl(
    private val onboardingController: OnboardingController
) : OnboardingStatus {
    override val onboardingFlow = onboardingController.consentGiven
    override val loadingFlow = onboardingController.finishedEvents
    override val dismissedFlow = onboardingController.needsOnboarding

    override suspend fun markOnboardingCompleted() {
        onboardingController.finishedEvents.emit(true)
    }

    override fun isOnboardingCompleted() = onboardingController.shouldShowOnboarding()
}
