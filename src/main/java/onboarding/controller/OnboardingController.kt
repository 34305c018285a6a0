/*
 * Drives the onboarding flow: each start method emits an OnboardingStep on onboardingSteps from a
 * coroutine on the app scope, acceptConsent sets consentGiven and emits on finishedEvents, and
 * markOnboardingFinished writes the stored flags. Whether to show onboarding depends on the
 * onboarding_already_finished pref, the fresh-install check and the onboarding_process_started
 * pref.
 */
package onboarding.controller

import app.pausing.AppCoroutineScope
import app.prefs.types.BooleanPref
import app.settings.SettingsModule
import app.support.UpdateStateChecker
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import onboarding2.OnboardingStep

class OnboardingController(
    private val settingsModule: SettingsModule,
    private val installationInfoProvider: UpdateStateChecker,
    private val scope: AppCoroutineScope = AppCoroutineScope(),
) {

    /**
     * With no replay or buffer, a step emitted while nothing collects is dropped, so collectors
     * must subscribe before a start method is called.
     */
    val onboardingSteps = MutableSharedFlow<OnboardingStep>()
    val finishedEvents = MutableSharedFlow<Boolean>()
    val needsOnboarding = settingsModule
        .observePrefWithDefault(BooleanPref("onboarding_already_finished"), false)
        .map { finished -> finished || (!installationInfoProvider.isFreshInstall && !onboardingRequired) }
    val consentGiven = MutableStateFlow(false)
    val consentRequested = MutableStateFlow(false)

    /**
     * Read once on first access; later changes to the process-started pref are not seen by this
     * instance.
     */
    private val onboardingRequired by lazy {
        readProcessStarted()
    }
    fun startMarketingCampaign() {
        selectNextOnboardingStep(OnboardingStep.MarketingCampaign)
    }

    fun markOnboardingFinished() {
        settingsModule.storePref(BooleanPref("onboarding_already_finished"), true)
        // Removing the process-started flag makes a later controller read onboardingRequired as
        // false.
        settingsModule.removePref("onboarding_process_started")
    }

    fun shouldShowOnboarding(): Boolean {
        val onboardingAlreadyFinished = settingsModule.readPrefOrDefault(BooleanPref("onboarding_already_finished"), false)
        // A stored finished flag wins; otherwise onboarding shows on a fresh install or when the
        // process-started flag is set.
        return if (onboardingAlreadyFinished) {
            false
        } else
            installationInfoProvider.isFreshInstall || onboardingRequired
    }


    fun startUserSignIn() {
        selectNextOnboardingStep(OnboardingStep.UserSignIn)
    }

    fun startUserSignUp() {
        selectNextOnboardingStep(OnboardingStep.UserSignUp)
    }

    fun startConsentOrPush(isConsentRequired: Boolean) {
        // Set synchronously, before the launched emission of the chosen step runs.
        consentRequested.value = true
        if (isConsentRequired) {
            selectNextOnboardingStep(OnboardingStep.Consent)
        } else {
            selectNextOnboardingStep(OnboardingStep.Push)
        }
    }

    fun startPush() {
        selectNextOnboardingStep(OnboardingStep.Push)
    }

    /**
     * The consent step is reached: the consent check SourcePointController deferred during the
     * onboarding (it waits for the first finished event) now loads the consent message.
     */
    fun acceptConsent() {
        consentGiven.value = true
        scope.launchMain { finishedEvents.emit(true) }
    }

    private fun selectNextOnboardingStep(step: OnboardingStep) {
        scope.launchMain {
            onboardingSteps.emit(step)
        }
    }

    private fun readProcessStarted() = settingsModule
        .readPrefOrDefault(BooleanPref("onboarding_process_started"), false)

    companion object

}
