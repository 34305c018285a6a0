/*
 * Maps several configuration, consent, onboarding and migration flows into one startup screen
 * state, and pairs push-permission and login dialog flags into a dialog state. Submitted intents
 * go through a state flow to the registered handlers, which turn them into a single result. At
 * construction the view model also reports three user properties, sets in-app messaging
 * suppression, and in debug builds marks onboarding complete once consent settles. Every
 * screen-facing value is a flow for the UI to collect.
 */
package app.bottomnav

import android.content.Intent
import androidx.lifecycle.viewModelScope
import analytics.event.BooleanProperty
import analytics.event.OptInUserProperty
import analytics.event.OptOutUserProperty
import app.ads.control.AdsSuppressionListener
import app.base.BaseViewModel
import app.base.IntentResult
import app.config.model.BuildMetadata
import app.consent.ConsentManager
import app.extensions.combineSix
import app.lifecycle.IntentHandler
import app.login.AuthSession
import app.login.hasActiveSubscriptions
import app.login.isLoggedIn
import app.migration.core.MigrationHandle
import app.onboarding.OnboardingStatus
import app.pausing.AppCoroutineScope
import app.prefs.types.BooleanPref
import app.remoteconfig.FetchSource
import app.content3.LoadingState
import app.settings.SettingsModule
import app.settings.ThemeProvider
import app.settings.push.PushSettingsRepository
import app.notifications.model.PushStatus
import app.startup.state.DialogState
import app.startup.state.StartupState
import app.tracking4.TrackingManager
import consent2.ConsentStatus2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import weltatra.WeltaTraModule

class SzAppViewModelImpl(
    weltaTraModule: WeltaTraModule,
    firebaseRemoteConfigModule: FetchSource,
    private val consentModule: ConsentManager,
    private val trackingModule: TrackingManager,
    private val loginModule: AuthSession,
    private val themeProvider: ThemeProvider,
    private val inAppMessagingModule: AdsSuppressionListener,
    pushModule: PushSettingsRepository,
    private val settingsModule: SettingsModule,
    private val intentHandlers: List<IntentHandler>,
    private val scope: AppCoroutineScope = AppCoroutineScope(),
    private val onboardingModule: OnboardingStatus,
    private val buildMetadata: BuildMetadata,
    private val migrationModule: MigrationHandle,
) : BaseViewModel() {
    /**
     * Property initializers run in declaration order, so this block runs before the properties
     * declared below exist; the three methods it calls touch only constructor properties.
     */
    init {
        trackUserProperties()
        trackOnboardingFlowSkipForDebugBuilds()
        handleInAppMessagingSuppression()
    }

    /**
     * Starts as null, which filterNotNull drops, so no handler runs until an intent is submitted;
     * as a state flow, resubmitting an equal value does not run the handlers again.
     */
    private val intentInput = MutableStateFlow<Intent?>(null)

    // The last handler that recognizes the intent determines the result
    override val intentResults: StateFlow<IntentResult?> =
        intentInput
            .filterNotNull()
            .map { intent ->
                var result: IntentResult? = null
                // With handlers A, B and C returning info, null and info, the result holds C's
                // info; if all return null, the result is null.
                for (handler in intentHandlers) {
                    val info = handler.handleIntent(intent)
                    if (info != null) result = IntentResult(info, intent, false)
                }
                result
            }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    override val consentRequired =
        consentModule.consentRequired

    /**
     * The branches are checked top to bottom, so the earliest match wins: while any source is
     * loading the state is LOADING, even if an update is required. The sixth value is ignored, but
     * each of its emissions still re-runs the checks.
     */
    override val screenState =
        combineSix(
            weltaTraModule.mergedConfigFlowOverride(),
            firebaseRemoteConfigModule.fetchResult,
            consentModule.consentGiven,
            onboardingModule.dismissedFlow,
            migrationModule.state,
            weltaTraModule.isMainScreenConfigLoading(),
        ) { appVersion,
            fetchResult,
            consentGiven,
            onboardingDone,
            migrationState,
            _,
            ->
            // We wait for the loading if either was already loading OR is still loading to show the correct screen
            val appVersionIsLoading = appVersion.isLoading
            val isLoadingState = appVersionIsLoading || fetchResult == LoadingState
            when {
                isLoadingState -> StartupState.LOADING
                weltaTraModule.hasMissingAppStartConfig() -> StartupState.APP_START_CONFIG_MISSING
                appVersion.dataOrNull()?.isUpdateRequired() == true -> {
                    StartupState.FORCE_UPDATE
                }
                // Any state other than Finished shows the migration screen, provided
                // awaitCompletion returns true; the migration is started only from Initial, so a
                // later re-run of these checks does not start it again.
                migrationState !is MigrationHandle.MigrationState.Finished &&
                    migrationModule.awaitCompletion() -> {
                    if (migrationState == MigrationHandle.MigrationState.Initial) {
                        migrationModule.run()
                    }
                    StartupState.SHOW_MIGRATION
                }
                !onboardingDone -> StartupState.ONBOARDING
                consentGiven -> StartupState.CHECKING_CONSENT
                weltaTraModule.hasMissingMainScreenConfig() -> StartupState.MAIN_SCREEN_CONFIG_MISSING
                else -> StartupState.MAIN
            }
        }.distinctUntilChanged()

    private val loginDialogVisible = MutableStateFlow(false)

    /**
     * Emits only after all four sources have emitted, and debounce holds back the loading value
     * for 500 ms. With status NOT_SET, no login dialog, loading false and onboarding dismissed,
     * the dialog shows.
     */
    private val pushDialogVisible =
        combine(
            pushModule.observeState().map { it.status == PushStatus.NOT_SET },
            // not while the login dialog is visible
            loginDialogVisible,
            onboardingModule.loadingFlow.debounce(500),
            onboardingModule.dismissedFlow,
        ) { notSet, loginDialogIsVisible, loadingFlow, onboardingDismissedFlow ->
            notSet && !loginDialogIsVisible && (loadingFlow || onboardingDismissedFlow)
        }.distinctUntilChanged()

    /**
     * Reads the stored flag, false while it has never been written; repeated equal values are
     * dropped.
     */
    private val loginDialogSetting =
        settingsModule
            .observePrefWithDefault(BooleanPref("SHOW_USER_LOGIN_DIALOG_KEY"), false)
            .distinctUntilChanged()

    override val dialogState =
        combine(
            pushDialogVisible,
            loginDialogSetting,
        ) { push, login ->
            DialogState(push, login)
        }

    /**
     * A null intent is kept here but never reaches the handlers, so the last result stays in
     * place.
     */
    override fun submitIntent(intent: Intent?) {
        intentInput.value = intent
    }

    override fun dismissLoginDialog() {
        loginDialogVisible.value = false
    }

    override fun showLoginDialog() {
        settingsModule.storePref(BooleanPref("SHOW_USER_LOGIN_DIALOG_KEY"), false)
    }

    /**
     * Runs in viewModelScope, so it stops when the view model is cleared. Suppression is on while
     * consent is required or onboarding is not dismissed; with consent not required and onboarding
     * dismissed it is turned off.
     */
    private fun handleInAppMessagingSuppression() {
        viewModelScope.launch {
            combine(
                consentModule.consentRequired.onStart { emit(false) }, // false until a consent change asks for it, as the screen reads it
                onboardingModule.dismissedFlow,
            ) { consentRequired, onboardingDismissed ->
                consentRequired || !onboardingDismissed
            }.distinctUntilChanged().collect { shouldBeSuppressed ->
                inAppMessagingModule.setSuppressed(shouldBeSuppressed)
            }
        }
    }

    /**
     * The filter passes only true values, so nothing is emitted until onboarding has been
     * dismissed; after that, each change of consent state is checked again.
     */
    private fun trackOnboardingFlowSkipForDebugBuilds() {
        if (buildMetadata.isDebugBuild) {
            viewModelScope.launch {
                combine(
                    consentModule.state,
                    onboardingModule.dismissedFlow.filter { it },
                ) { consentState, onboardingDismissed ->
                    when (consentState) {
                        is ConsentStatus2.Provided,
                        is ConsentStatus2.Error,
                        is ConsentStatus2.Cancelled,
                        -> onboardingDismissed
                        else -> false
                    }
                }.collect { shouldSkip ->
                    if (shouldSkip) {
                        // Called for every emission where consent was provided, failed or
                        // cancelled, so it may run more than once.
                        onboardingModule.markOnboardingCompleted()
                    }
                }
            }
        }
    }

    /**
     * Runs in the injected scope, not viewModelScope, and sends the three properties one after
     * another in this order.
     */
    private fun trackUserProperties() {
        scope.launch {
            trackingModule.trackUserProperty(BooleanProperty(loginModule.isLoggedIn()))
            trackingModule.trackUserProperty(OptOutUserProperty(loginModule.hasActiveSubscriptions()))
            // Takes only the first dark-mode value, waiting until the flow emits one; later theme
            // changes are not reported.
            trackingModule.trackUserProperty(OptInUserProperty(themeProvider.darkModeFlow.first()))
        }
    }
}
