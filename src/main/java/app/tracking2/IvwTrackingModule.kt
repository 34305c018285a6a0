/*
 * Routes app analytics events into IVW measurement by building an IVW URL from a tracking payload
 * and logging it to both the IOL and IOMB services. init starts the IOMB session, and that must
 * happen before events arrive, or IOMB logging only warns. Setting updates toggle IOL only for the
 * Settings2 variant.
 */
package app.tracking2

import analytics.event.AnalyticsEvent
import analytics.event.ConsentDisplayedEvent
import analytics.event.ContentViewEvent
import analytics.event.PlayerStartedEvent
import analytics.event.PropertyTrackingEvent
import analytics.event.TrackingConfig
import app.content3.Tracking
import app.content3.successData
import app.logging.LoggerProvider
import app.tracking4.TrackingBackend
import ivw.IvwUrls
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import weltatra.WeltaTraModule

class IvwTrackingModule(
    private val weltaTraModule: WeltaTraModule,
    private val iombTrackingService: IombTrackingService,
    private val iolTrackingService: IolTrackingService,
) : TrackingBackend {
    override fun <T> trackUserProperty(userPropertyEvent: PropertyTrackingEvent<T>) {
    }

    override fun updateTrackingSetting(trackingSetting: TrackingConfig) {
        when (trackingSetting) {
            is TrackingConfig.Settings2 -> {
                iolTrackingService.setEnabled(trackingSetting.ivwEnabled)
            }
            else -> {}
        }
    }

    override suspend fun sendEvent(trackingEvent: AnalyticsEvent) {
        when (trackingEvent) {
            is ContentViewEvent -> {
                trackIvw(trackingEvent.tracking)
            }

            is ConsentDisplayedEvent -> {
                // For consent events the tracking comes from the consent layer of the first value
                // of the general config flow after successData; first() suspends until that value
                // arrives.
                val tracking = weltaTraModule
                    .generalConfigFlowOverride()
                    .successData()
                    .map { it.tracking }
                    .first()
                trackIvw(tracking?.consentLayer)
            }

            is PlayerStartedEvent -> {
                trackIvw(trackingEvent.tracking)
            }

            else -> {}
        }
    }

    override fun init() {
        iombTrackingService.start()
    }

    /**
     * Does nothing when tracking is null or IvwUrls.build returns null; otherwise the URL is sent
     * as the category, with a fixed comment, to both services.
     */
    private fun trackIvw(tracking: Tracking?) {
        if (tracking != null) {
            val url = IvwUrls.build(tracking)
            if (url != null) {
                LoggerProvider.getLogger().debug(
                    "IVW tracking: $url - $tracking",
                    null,
                    "${IvwTrackingModule::class.simpleName}.${Throwable().stackTrace.getOrNull(0)?.methodName}",
                )
                iolTrackingService.logEvent(url, "SZMOBILE_IVWTRACKING")
                iombTrackingService.logEvent(url, "SZMOBILE_IVWTRACKING")
            }
        }
    }

    companion object
}
