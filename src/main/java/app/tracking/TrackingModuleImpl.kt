/*
 * Sends analytics to a list of tracking backends, gated by a persisted on/off preference. Events
 * and click URLs are each sent from a launched coroutine that reads the preference's current value
 * once, while user properties go straight to every backend. init must be called to start the
 * backends and to launch a long-lived collector. That collector combines consent state with the
 * preference and pushes per-vendor enable flags to every backend on each change.
 */
package app.tracking

import app.clicks.domain.TrackClickUseCase
import analytics.event.AnalyticsEvent
import analytics.event.ContentProperty
import analytics.event.PropertyTrackingEvent
import analytics.event.TrackingConfig as TrackingSetting
import app.consent.ConsentManager
import app.consent.Vendor
import app.feature.flags.FlagFlows
import app.pausing.AppCoroutineScope
import app.prefs.types.BooleanPref
import app.settings.SettingsModule
import app.tracking4.TrackingBackend
import app.tracking4.TrackingManager
import consent2.ConsentStatus2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class TrackingModuleImpl(
    private val consentModule: ConsentManager,
    private val trackingSubModules: List<TrackingBackend>,
    private val scope: AppCoroutineScope = AppCoroutineScope(),
    private val settingsModule: SettingsModule,
    private val trackClickUseCase: TrackClickUseCase,
    private val personalizationConsentProvider: FlagFlows,
    config: TrackingManager.Config,
) : TrackingManager {
    /**
     * When no value is stored under this key, tracking defaults to on, except when
     * config.isProdDebug is true.
     */
    private val trackingEnabled = settingsModule.observePrefWithDefault(
        BooleanPref("key.tracking.enabled"),
        !config.isProdDebug,
    )

    override val enabledFlow: Flow<Boolean> = trackingEnabled

    /**
     * Not gated by enabledFlow: the property is passed synchronously to every backend even when
     * tracking is off.
     */
    override fun <T> trackUserProperty(userPropertyEvent: PropertyTrackingEvent<T>) {
        trackingSubModules.forEach { it.trackUserProperty(userPropertyEvent) }
    }

    override fun trackEvent(trackingEvent: AnalyticsEvent) {
        scope.launch {
            // Only the current value is taken, so when tracking is off the event is dropped, not
            // queued for later.
            if (enabledFlow.first())
                trackingSubModules.forEach { it.sendEvent(trackingEvent) }
        }
    }

    override fun sendClickUrl(clickUrl: String) {
        scope.launch {
            // The personalization consent is only read once tracking is known to be enabled
            if (enabledFlow.first() && personalizationConsentProvider.secondFlag.value) {
                trackClickUseCase(clickUrl)
            }
        }
    }

    /**
     * Writes the key that trackingEnabled observes, so the value read by trackEvent, sendClickUrl
     * and the init collector comes from here.
     */
    override fun setEnabled(isEnabled: Boolean) {
        settingsModule.storePref(BooleanPref("key.tracking.enabled"), isEnabled)
    }

    private fun applyTrackingSetting(trackingSetting: TrackingSetting) {
        trackingSubModules.forEach {
            it.updateTrackingSetting(trackingSetting)
        }
    }

    override fun init() {
        // All backend init calls finish synchronously before the collector below is launched, so
        // no backend receives a setting before its init.
        trackingSubModules.forEach { it.init() }
        scope.launch {
            // Emits whenever either the consent state or the preference changes, recomputing every
            // flag from scratch; collect() keeps this running for the scope's lifetime.
            combine(consentModule.state, enabledFlow) { consentState, trackingEnabled ->
                when (consentState) {
                    // Cancelled and Error leave in place whatever settings the backends last
                    // received.
                    ConsentStatus2.Cancelled -> {
                    }

                    ConsentStatus2.Error -> {
                    }

                    is ConsentStatus2.Provided -> {
                        val consentInformation = consentState.information
                        // Each vendor flag needs both its consent and the preference, e.g. Piano
                        // consented with tracking off gives pianoEnabled false, while ivwEnabled
                        // follows the preference alone.
                        applyTrackingSetting(
                            TrackingSetting.Settings2(
                                firebaseEnabled = consentInformation.isFirebaseConsented && trackingEnabled,
                                adjustEnabled = consentInformation.isAdjustConsented && trackingEnabled,
                                ivwEnabled = trackingEnabled,
                                pianoEnabled = consentInformation.isPianoConsented && trackingEnabled,
                                googleAdvertisingProductsEnabled = consentInformation.isGoogleAdvertisingProductConsented && trackingEnabled,
                            ),
                        )
                        // Sent only when consent details are provided, and again on every
                        // emission, including a change of the preference.
                        trackUserProperty(ContentProperty(consentInformation.uuidOrNoId))
                    }

                    is ConsentStatus2.Unknown -> {
                        // Consent details are not available, so ask the consent module per vendor
                        val isFirebaseEnabled =
                            consentModule.hasConsent(Vendor.FIREBASE) && trackingEnabled

                        // hasConsent is evaluated before the preference, so each vendor is queried
                        // on every emission even when tracking is off.
                        val isAdjustEnabled =
                            consentModule.hasConsent(Vendor.ADJUST) && trackingEnabled

                        val isPianoEnabled =
                            consentModule.hasConsent(Vendor.PIANO) && trackingEnabled

                        val isFacebookEnabled = consentModule.hasConsent(
                            Vendor.GOOGLE_ADVERTISING_PRODUCTS,
                        ) && trackingEnabled

                        // Builds the same setting type as the Provided branch, so backends get one
                        // update per emission either way.
                        applyTrackingSetting(
                            TrackingSetting.Settings2(
                                firebaseEnabled = isFirebaseEnabled,
                                adjustEnabled = isAdjustEnabled,
                                ivwEnabled = trackingEnabled,
                                pianoEnabled = isPianoEnabled,
                                googleAdvertisingProductsEnabled = isFacebookEnabled,
                            ),
                        )
                    }
                }
            }.collect()
        }
    }
}
