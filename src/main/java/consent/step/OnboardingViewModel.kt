/*
 * Onboarding view model that picks the first screen from login and consent state, exposes the
 * onboarding config's loading state to the inherited error view, and reacts to step events from
 * the onboarding controller. Config state is shared once as stateFlow, and both canProceed and
 * finishedFlow read from it. The init block runs before navigationEvents and startRoute are
 * initialised, so the step collector and the started flag are set up at construction.
 */
package consent.step

import app.account.LoginState
import androidx.lifecycle.viewModelScope
import weltatra.WeltaTraModule
import app.consent.ConsentManager
import app.content3.Maybe
import app.content3.OneInclusiveState
import onboarding.destinations.ConsentLoadingScreenDestination
import onboarding.destinations.OnboardingDestination
import onboarding.destinations.PushScreenDestination
import onboarding.destinations.WelcomeScreenDestination
import app.extensions.withReplayExpiration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.login.AuthSession
import onboarding.controller.OnboardingController
import app.prefs.types.BooleanPref
import app.config2.RemoteConfigGroup
import app.settings.SettingsModule
import onboarding2.OnboardingStep
import app.ui2.ErrorViewModel

class OnboardingViewModel(
    private val onboardingController: OnboardingController,
    consentModule: ConsentManager,
    private val loginModule: AuthSession,
    private val settingsModule: SettingsModule,
    private val weltaTraModule: WeltaTraModule,
) : ErrorViewModel() {

    /**
     * Until the config flow emits, the state has no data, no error and no loading, so canProceed
     * starts false and the error view starts hidden.
     */
    private val stateFlow = weltaTraModule
        .onboardingConfigFlowOverride()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.withReplayExpiration(),
            initialValue = OneInclusiveState(
                data = Maybe.None,
                error = Maybe.None,
                isLoading = false,
            )
        )

    /**
     * True only for an error without data: error Just with data None gives true, while error Just
     * with data Just gives false.
     */
    val canProceed: StateFlow<Boolean> = stateFlow
        .map { it.error is Maybe.Just && it.data is Maybe.None }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)

    init {
        listenToNextStepEvents()
        trackOnboardingStarted()
    }

    val navigationEvents = onboardingController.onboardingSteps

    /**
     * Emits WelcomeScreenDestination until both sources emit. Example: logged in without consent
     * gives ConsentLoadingScreenDestination, and logged out gives WelcomeScreenDestination
     * whatever the consent value is.
     */
    val startRoute: StateFlow<OnboardingDestination> = combine(
        loginModule.stateFlow()
            .map { it.loginState }
            .map { it is LoginState.LoggedIn }
            .distinctUntilChanged(),
        consentModule.consentGiven
    ) { isLoggedIn, consentGiven ->
        // Logged-in users skip the welcome screen
        when {
            // Order matters: this check must come before the plain logged-in branch, or logged-in
            // users without consent would skip the consent loading screen.
            isLoggedIn && !consentGiven -> ConsentLoadingScreenDestination
            isLoggedIn -> PushScreenDestination
            else -> WelcomeScreenDestination
        }
    }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), WelcomeScreenDestination)

    private val finishedFlow = stateFlow.map { it.isLoading }
    /**
     * The error view is visible exactly while the config state reports isLoading.
     */
    override fun observeVisible(): Flow<Boolean> = finishedFlow
    override fun dismiss() {
        // Asks for a fresh onboarding config, and its result reaches the view again through
        // stateFlow.
        weltaTraModule.refreshConfig(RemoteConfigGroup.ONBOARDING)
    }

    private fun listenToNextStepEvents() {
        viewModelScope.launch {
            // Runs for the life of viewModelScope; steps other than sign-in and sign-up are
            // ignored.
            onboardingController.onboardingSteps.collect {
                when(it) {
                    OnboardingStep.UserSignIn -> loginModule.isRefreshing()
                    OnboardingStep.UserSignUp -> loginModule.isExpired()
                    else -> { }
                }
            }
        }
    }

    private fun trackOnboardingStarted() {
        // Sets the flag to true each time this view model is created.
        settingsModule.storePref(BooleanPref("onboarding_process_started"), true)
    }
}
