/*
 * Runs a consent flow on the Sourcepoint CMP library and publishes the result as consentState.
 * Each created activity triggers startConsentCheck, which waits until the activity is resumed and
 * then, under a shared mutex, builds an SpLibWrapper from the remote contract consent layer config
 * if none exists, loads the consent message and maps the outcome through handleConsentResult. The
 * wrapper is held only through a weak reference and is disposed when a ConsentHost activity is
 * destroyed. If no config exists when the wrapper is first needed, a long-running collector
 * restarts the check once a config arrives. The same mutex serialises consent checks,
 * privacy-manager display and per-vendor consent.
 */
package consent.controller

import app.account.SubscriptionState
import app.lifecycle.ActivityLifecycleObserver
import app.lifecycle.ActivityTracker
import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import app.config.model.BuildMetadata
import app.config.model.ContractConsentLayer
import app.login.AuthSession
import com.sourcepoint.cmplibrary.model.exposed.GDPRConsent
import com.sourcepoint.cmplibrary.model.exposed.SPConsents
import com.sourcepoint.cmplibrary.util.SpUtils
import consent.gdpr.acceptedVendors
import consent.gdpr.toVendorConsentState
import consent.gdpr.vendorToPurposesMap
import consent2.ConsentStatus2
import consentstate.ConsentResult
import consentstorage.ConsentManager
import consentstorage.PersistedConsentProvider
import app.pausing.AppCoroutineScope
import consent.ConsentHost
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.logging.LoggerProvider
import app.config2.RemoteConfigGroup
import app.onboarding.OnboardingStatus
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pay.PayModule
import app.prefs.types.BooleanPref
import pay.purchase.PurchaseStateHandler
import app.settings.SettingsModule
import app.consent2.ConsentOutcome
import app.consent2.Showing
import app.consent2.SpLibWrapper
import app.consent2.LoadResult
import app.consent2.awaitResult
import weltatra.WeltaTraModule
import app.toast.ToastShower
import app.tracking4.TrackingManager
import app.embed2.Vendor
import java.lang.ref.WeakReference
import java.net.UnknownHostException

// Log tag built from the receiver's class name and the calling method.
private inline fun <reified T : Any> T.logTag(): String =
    "${T::class.simpleName}.${Throwable().stackTrace.getOrNull(0)?.methodName}"

/**
 * Constructing an instance has side effects: init starts a config collector in scope and registers
 * application-wide activity lifecycle callbacks.
 */
class SourcePointController(
    private val application: Application,
    private val weltaTraModule: WeltaTraModule,
    private val settingsModule: SettingsModule,
    private val activeActivityProvider: ActivityTracker,
    private val toastHandler: ToastShower,
    private val buildMetadata: BuildMetadata?,
    private val onboardingModule: OnboardingStatus,
    private val persistedConsentProvider: PersistedConsentProvider,
    private val purchaseStateHandler: PurchaseStateHandler,
    private val payModule: PayModule,
    private val scope: AppCoroutineScope = AppCoroutineScope(),
) : KoinComponent {
    private val subscriptionModule: TrackingManager by inject()
    /**
     * Supplies the auth state whose subscription flag userHasActiveSubscription reads; both
     * injected fields are resolved from Koin on first access.
     */
    private val consentModule: AuthSession by inject()
    /**
     * Lazy because consentState is declared further down and would still be null during eager
     * initialisation; each callback goes through the current wrapper or this controller, so the
     * reload callback does nothing once the weak reference is empty.
     */
    private val consentManager: ConsentManager by lazy {
        ConsentManager(
            consentState,
            { enabled -> activeConsentLib.get()?.reloadConsentLib(enabled) },
            { showMessageAndHandleResult() },
            { resetConsent() },
        )
    }

    /**
     * Counts automatic restarts after a Dismissed result; it is only ever incremented, so at most
     * one such retry happens per controller instance.
     */
    private var retryCount = 0
    /**
     * Set by initSpLibWrapper when no config is available; cleared by the collector in
     * listenForConsentRestart when it restarts the check.
     */
    private var restartPending = false

    /**
     * Read once at construction; later storePref or removePref calls do not change this value.
     */
    private val contractConsentLayerShown =
        settingsModule.readPrefOrDefault(
            BooleanPref("contractConsentLayerWasShownKey"),
            false,
        )

    /**
     * True while a consent is persisted by [persistedConsentProvider].
     */
    private val hasStoredConsent = MutableStateFlow(persistedConsentProvider.get() != null)

    /**
     * Raw state written only by handleConsentResult, applyConsent and resetConsent; consentState
     * layers the persisted consent on top of it.
     */
    private val consentStateFlow = MutableStateFlow<ConsentStatus2>(ConsentStatus2.Unknown)

    /**
     * The [ContractConsentLayer] taken from the config emitted by [WeltaTraModule].
     */
    private val configFlow: Flow<ContractConsentLayer?> by lazy {
        // Emits null whenever dataOrNull() returns null or the config has no contract consent
        // layer, which initSpLibWrapper treats as "config not yet available".
        weltaTraModule.generalConfigFlowOverride().map { it.dataOrNull()?.contractConsentLayer }
    }

    /**
     * Derived from [consentStateFlow] + [configFlow] + [hasStoredConsent]; substitutes a
     * [ConsentStatus2.Provided] built from the persisted consent when a consent is stored
     * and a config is available.
     */
    val consentState: Flow<ConsentStatus2> =
        combine(consentStateFlow, configFlow, hasStoredConsent) { state, config, stored ->
            if (state is ConsentStatus2.Provided || !stored || config == null) state
            else persistedConsentProvider.get()?.let { consent ->
                ConsentStatus2.Provided(consent.toVendorConsentState(config.vendors))
            } ?: state
        }.distinctUntilChanged()
    /**
     * Every read goes through get() with a null fallback, because the wrapper can be cleared on
     * host destruction or collected once nothing else holds it.
     */
    var activeConsentLib: WeakReference<SpLibWrapper> = WeakReference(null)
        private set

    // Emits whether the consent state is still idle
    private val needsConsentFlow: Flow<Boolean> =
        consentState.map { it == ConsentStatus2.Unknown }
    /**
     * Shared by launchOnResumeWithMutex blocks, showPrivacyManager and consentToVendor; Mutex is
     * not reentrant, so code inside a locked block must launch rather than call these directly, as
     * startConsentCheck does when handleConsentResult retries.
     */
    private val mutex = Mutex()

    /**
     * Mirrors the wrapper's subscribedFlow via observeConsentScreenVisibility; stays false until a
     * wrapper exists and emits.
     */
    var consentScreenVisible = MutableStateFlow(false)
        private set

    /**
     * The restart collector is started before the callbacks are registered, so a restart request
     * from the first activity's check can be picked up.
     */
    init {
        listenForConsentRestart()
        application.registerActivityLifecycleCallbacks(
            object : ActivityLifecycleObserver {
                override fun onActivityCreated(
                    activity: Activity,
                    savedInstanceState: Bundle?,
                ) {
                    // The created activity is passed explicitly instead of being read from
                    // activeActivityProvider.
                    startConsentCheck(activity = activity)
                }

                override fun onActivityDestroyed(activity: Activity) {
                    handleActivityDestroyed(activity)
                }
            },
        )
    }

    // Restarts the consent check once a config arrives after initialisation found none.
    private fun listenForConsentRestart() {
        // Runs for the life of scope; each config emission is ignored unless a restart is pending
        // and the config is non-null.
        scope.launch {
            configFlow.collect { config ->
                if (restartPending && config != null) {
                    LoggerProvider.logger.debug("contactConsentLayer: Restarting consent check", null, logTag())
                    restartPending = false
                    // Called without an activity, so the check targets
                    // activeActivityProvider.activity.
                    startConsentCheck()
                }
            }
        }
    }

    private fun handleActivityDestroyed(activity: Activity) {
        // Only a ConsentHost destruction tears down the manager and wrapper; clearing the
        // reference makes the next check build a fresh wrapper.
        if (activity !is ConsentHost) return
        consentManager.dispose()
        val lib = activeConsentLib.get()
        lib?.dispose()
        activeConsentLib.clear()
    }

    /**
     * withResumed takes a non-suspending block, so the suspending mutex lock is taken in a nested
     * launch; lock acquisition and the block may therefore run after the activity has left the
     * resumed state, but both coroutines belong to lifecycleScope.
     */
    private fun <T> T.launchOnResumeWithMutex(
        block: suspend () -> Unit,
    ) where T : AppCompatActivity, T : ConsentHost {
        lifecycleScope.launch {
            lifecycle.withResumed {
                lifecycleScope.launch {
                    mutex.withLock { block() }
                }
            }
        }
    }

    private suspend fun initSpLibWrapper(currentActivity: AppCompatActivity) {
        // first() suspends until the config flow emits; a null config leaves activeConsentLib
        // unchanged, so the caller returns at its null check and the restart collector retries
        // later.
        val dConfig = configFlow.first() ?: run {
            restartPending = true
            return
        }
        // Vendors missing from the config are left out.
        val currentConfig = dConfig.vendors.run { listOfNotNull(firebase, adjust, googleAnalytics, piano, ivw, googleAdvertisingProducts, taboola) }.map { it.id }
        // With only firebase and piano configured, this list is [firebase.id, piano.id], always in
        // the fixed order written above.
        payModule.setVendorIds(currentConfig)
        // The subscription flag is evaluated once here and passed to the wrapper; later
        // subscription changes reach it only when a new wrapper is built.
        activeConsentLib =
            WeakReference(
                SpLibWrapper(
                    currentActivity,
                    dConfig,
                    subscriptionModule,
                    consentModule,
                    purchaseStateHandler,
                    toastHandler,
                    userHasActiveSubscription(),
                    buildMetadata,
                ),
            )
    }

    private fun handleSourcePointError(throwable: Throwable) {
        // Only the immediate cause is inspected; a throwable that is itself an
        // UnknownHostException, or wraps one more deeply, goes on to logging and a refresh.
        val isNoInternetError = throwable.cause is UnknownHostException

        if (isNoInternetError) {
            return
        }

        LoggerProvider.logger.error("Sourcepoint error occurred", throwable, logTag())
        // Re-fetches the general config group, the source of configFlow.
        weltaTraModule.refreshConfig(RemoteConfigGroup.GENERAL)
    }

    /**
     * Invoked through the ConsentManager callback; unlike startConsentCheck, this path does not
     * take the mutex.
     */
    private fun showMessageAndHandleResult() {
        scope.launchMain {
            val spLibWrapper = activeConsentLib.get() ?: return@launchMain
            val result = spLibWrapper.loadMessageAndAwait()
            handleConsentResult(result)
        }
    }

    /**
     * Maps a wrapper outcome to a ConsentResult and updates state: Consent applies the consent,
     * Error sets Error and reports it, Dismissed sets Cancelled, while Timeout (mapped to
     * Dismissed) and Disposed leave consentStateFlow untouched.
     */
    fun handleConsentResult(result: ConsentOutcome): ConsentResult {
        val consentResult =
            when (result) {
                is ConsentOutcome.Consent -> {
                    applyConsent(result.config, result.consent)
                    ConsentResult.Success
                }

                is ConsentOutcome.Error -> {
                    consentStateFlow.value = ConsentStatus2.Error
                    handleSourcePointError(result.error)
                    ConsentResult.Failure(result.error)
                }

                is ConsentOutcome.Dismissed -> {
                    consentStateFlow.value = ConsentStatus2.Cancelled
                    ConsentResult.Cancelled
                }

                is ConsentOutcome.Timeout ->
                    ConsentResult.Dismissed

                is ConsentOutcome.Disposed ->
                    ConsentResult.Failure(
                        IllegalStateException("Cannot get consent on already disposed SP lib"),
                    )
            }
        // Example: after onboarding, a first Timeout with retryCount 0 launches another check and
        // sets retryCount to 1; a second Timeout then falls to the last branch and marks the layer
        // as shown.
        if (consentResult == ConsentResult.Dismissed &&
            onboardingModule.isOnboardingCompleted() &&
            retryCount < 1
        ) {
            startConsentCheck()
            retryCount++
        } else if (!onboardingModule.isOnboardingCompleted() &&
            (consentResult is ConsentResult.Failure || consentResult is ConsentResult.Cancelled)
        ) {
            // Before onboarding, a Failure or Cancelled result skips updateContractShownFlag, so
            // hasStoredConsent and the shown flag keep their values.
            LoggerProvider.logger.info(
                "SourcePointController ConsentResult is $consentResult while " +
                    "onboarding is not finished. ContentResult won't be stored.",
                null,
                logTag(),
            )
        } else {
            // Reached for Success, for a Dismissed result after the single retry or before
            // onboarding is completed, and for Failure or Cancelled once onboarding is completed.
            updateContractShownFlag()
        }
        return consentResult
    }

    /**
     * Does nothing if no wrapper exists; otherwise it keeps collecting in scope for as long as the
     * wrapper's flow keeps emitting.
     */
    fun observeConsentScreenVisibility() {
        scope.launchMain {
            val spLibWrapper = activeConsentLib.get() ?: return@launchMain
            val consentScreenVisibility = spLibWrapper.subscribedFlow
            consentScreenVisibility.collect { isVisible ->
                consentScreenVisible.value = isVisible
            }
        }
    }

    /**
     * Clearing hasStoredConsent stops consentState from substituting the persisted consent, so
     * together with Unknown it makes needsConsentFlow emit true; the contractConsentLayerShown
     * field keeps its construction-time value.
     */
    fun resetConsent() {
        activeConsentLib.get()?.stateReset()
        consentStateFlow.value = ConsentStatus2.Unknown
        hasStoredConsent.value = false
        settingsModule.removePref("contractConsentLayerWasShownKey", true)
        // Wipe SP's own stored data.
        SpUtils.clearAllData(application)
        weltaTraModule.refreshConfig(RemoteConfigGroup.HORIZONTAL_NAVIGATION)
        weltaTraModule.refreshConfig(RemoteConfigGroup.BOTTOM_NAVIGATION)
    }

    suspend fun showPrivacyManager(): ConsentResult =
        mutex.withLock {
            // Runs under the mutex, so it waits for any running consent check to finish before
            // using the wrapper.
            val spLibWrapper = activeConsentLib.get()
                ?: return@withLock ConsentResult.Failure(IllegalStateException("No consent lib"))
            // Set when the wrapper reports that its consent UI was shown while initialising
            var consentUiShown = false
            // awaitResult waits for the wrapper's current load to finish; a Showing event seen
            // while waiting means the user already got a consent UI.
            val initResult =
                spLibWrapper.stateFlow
                    .onEach { event ->
                        if (event is Showing) {
                            consentUiShown = true
                        }
                    }.awaitResult()
            when (initResult) {
                is ConsentOutcome.Consent, ConsentOutcome.Dismissed -> {
                    // When the consent UI was already shown during the wait, Success is returned
                    // without opening the privacy manager.
                    if (consentUiShown) {
                        ConsentResult.Success
                    } else {
                        // The result is handled here rather than through handleConsentResult, so
                        // no retry and no shown-flag update happen on this path.
                        when (val result = spLibWrapper.showPrivacyManager(userHasActiveSubscription())) {
                            is LoadResult.Success -> {
                                applyConsent(result.config, result.consent)
                                ConsentResult.Success
                            }

                            is LoadResult.Error -> {
                                handleSourcePointError(result.error)
                                ConsentResult.Failure(result.error)
                            }

                            LoadResult.Dismissed -> {
                                ConsentResult.Cancelled
                            }
                        }
                    }
                }

                ConsentOutcome.Disposed ->
                    ConsentResult.Failure(
                        IllegalStateException("Cannot get consent on already disposed SP lib"),
                    )

                is ConsentOutcome.Error -> ConsentResult.Failure(initResult.error)

                // An unfinished load reports Dismissed here as well, matching
                // handleConsentResult's mapping of Timeout.
                ConsentOutcome.Timeout -> ConsentResult.Dismissed
            }
        }

    /**
     * Resets consent state if the contract consent layer was never shown.
     */
    fun resetConsentIfNotShown() {
        // Uses the preference value read at construction, not the current stored value.
        if (!contractConsentLayerShown) {
            resetConsent()
        }
    }

    suspend fun consentToVendor(vendor: Vendor): ConsentResult =
        mutex.withLock {
            val spLibWrapper = activeConsentLib.get()
            if (spLibWrapper == null) {
                return@withLock ConsentResult.Failure(IllegalStateException("No consent lib"))
            }
            // Errors are returned as-is, without the logging and config refresh done by
            // handleSourcePointError.
            when (val result = spLibWrapper.consentToVendor(vendor)) {
                is LoadResult.Success -> {
                    applyConsent(result.config, result.consent)
                    ConsentResult.Success
                }

                is LoadResult.Error -> {
                    ConsentResult.Failure(result.error)
                }

                LoadResult.Dismissed -> {
                    ConsentResult.Cancelled
                }
            }
        }

    /**
     * Takes only the first emitted auth state; false when that state has no active subscription or
     * the flow completes without emitting.
     */
    private suspend fun userHasActiveSubscription(): Boolean =
        consentModule.stateFlow().map { state ->
            val sub = state.subscriptionState
            sub is SubscriptionState.Subscription && sub.hasActiveSubscriptions
        }.firstOrNull() ?: false

    private fun applyConsent(config: ContractConsentLayer, consent: SPConsents) {
        val previousState = consentStateFlow.value
        // Navigation configs are refreshed only when a consent had already been provided, i.e.
        // when consent is changed rather than first given.
        if (previousState is ConsentStatus2.Provided) {
            weltaTraModule.refreshConfig(RemoteConfigGroup.HORIZONTAL_NAVIGATION)
            weltaTraModule.refreshConfig(RemoteConfigGroup.BOTTOM_NAVIGATION)
        }
        // Without GDPR data or a consent object, the method returns with the state unchanged, even
        // though the refreshes above may already have run and callers still report Success.
        val consentStatus = consent.gdpr ?: return
        val newConsent = consentStatus.consent ?: return
        consentStateFlow.value =
            ConsentStatus2.Provided(newConsent.toVendorConsentState(config.vendors))
        logConsent(newConsent)
    }

    /**
     * Writes the consent UUID, the consent string, and the accepted vendors and categories to the
     * info log.
     */
    private fun logConsent(newConsent: GDPRConsent) {
        LoggerProvider.logger.info("consentUuid: ${newConsent.uuid}", null, logTag())
        LoggerProvider.logger.info("euconsent: ${newConsent.euconsent}", null, logTag())
        LoggerProvider.logger.info(
            "Accepted Vendors " + newConsent.acceptedVendors().joinToString() + " was accepted.",
            null,
            logTag(),
        )
        val acceptedCategories = newConsent.acceptedCategories
        LoggerProvider.logger.info(
            "Accepted Categories: ${acceptedCategories?.joinToString()} was accepted.",
            null,
            logTag(),
        )
    }

    fun startConsentCheck(activity: Activity? = null) {
        // Defaults to the tracked activity. Anything not both a ConsentHost and an AppCompatActivity is ignored.
        val activity = activity ?: activeActivityProvider.activity
        if (activity is ConsentHost && activity is AppCompatActivity) {
            activity.launchOnResumeWithMutex {
                if (activeConsentLib.get() == null) {
                    initSpLibWrapper(activity)
                }
                val spLibWrapper = activeConsentLib.get() ?: return@launchOnResumeWithMutex
                // The manager reset and the visibility observer run on every check, including ones
                // that end without showing a message.
                consentManager.reset()
                observeConsentScreenVisibility()
                // Skips the message when onboarding is completed, loading has finished, and the
                // state is no longer Idle.
                if (onboardingModule.isOnboardingCompleted() &&
                    !onboardingModule.loadingFlow.first() &&
                    needsConsentFlow.firstOrNull() == false
                ) {
                    return@launchOnResumeWithMutex
                }
                // Handled inside the locked block; a retry from handleConsentResult only launches
                // a new check, which waits for this lock.
                val consentResult = spLibWrapper.loadMessageAndAwait()
                handleConsentResult(consentResult)
            }
        }
    }

    // Marks the contract consent layer as shown.
    private fun updateContractShownFlag() {
        // Refreshing this flag lets consentState fall back to the persisted consent whenever the
        // raw state is not Provided.
        hasStoredConsent.value = persistedConsentProvider.get() != null
        settingsModule.storePref(
            BooleanPref("contractConsentLayerWasShownKey"),
            true,
        )
    }

    /**
     * Returns null when no consent is persisted; otherwise maps each vendor to its purpose flags.
     */
    fun getStoredConsentMap(): Map<String, Map<String, Boolean>>? {
        val consent = persistedConsentProvider.get() ?: return null
        return consent.vendorToPurposesMap()
    }

    companion object
}
