package push.intent

import analytics.event.PushOpenedEvent
import analytics.event.TrafficSource
import android.content.Intent
import app.content2.ApiJsonCodec
import app.lifecycle.IntentHandler
import app.logging.LoggerProvider
import app.navigation7.EventInfo
import app.navigation7.toNavigationTarget
import app.push.notification.extractPushPayload
import app.session.SessionHandler
import app.tracking4.TrackingManager
import push.impl.mapper.PushPayloadMapper

/**
 * Intent handler for PUSH related information.
 * Tracks when a push was opened by the user and maps the linked content to a navigation target.
 */
class PushIntentHandler(
    private val sessionHandler: SessionHandler,
    private val trackingModule: TrackingManager,
    private val jsonConverter: ApiJsonCodec,
) : IntentHandler {
    /**
     * Returns null when the intent has no push payload or the mapper rejects it; only then are the
     * session source and tracking left alone. A mapped payload without a reference still sets the
     * source and tracks, but yields no navigation target.
     */
    override suspend fun handleIntent(intent: Intent): EventInfo? {
        // Let the app push module convert the intent to a payload object
        return intent.extractPushPayload(jsonConverter = jsonConverter)?.let { intentPayload ->
            // Map the payload object to an entity object
            PushPayloadMapper.map(intentPayload)?.let { sdkPushPayload ->
                // Announce that the user entered the app using a push notification as entrypoint
                sessionHandler.setSource(TrafficSource.PushSource)
                // Inform tracking that the user opened a push notification
                if (sdkPushPayload.tracking != null) {
                    // Tracking data is optional; a push without it still sets the traffic source
                    // and navigates.
                    trackingModule.trackEvent(
                        PushOpenedEvent(sdkPushPayload.tracking!!)
                    )
                } else {
                    val tag = "${PushIntentHandler::class.simpleName}.${Throwable().stackTrace.getOrNull(0)?.methodName}"
                    LoggerProvider.logger.debug("Tracking object not available", null, tag)
                }
                // Map the entity reference to the matching navigation target
                sdkPushPayload.reference?.let { reference ->
                    reference.toNavigationTarget()
                }
            }
        }
    }
}
