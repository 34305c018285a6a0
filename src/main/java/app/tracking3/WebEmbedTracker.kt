/*
 * Tracks opened trusted web embeds by sending a click event with the embed's tracking data and
 * title. When the embed has no tracking data, it logs a debug message and sends nothing.
 */
package app.tracking3

import analytics.event.TrustedWebEmbedClickedEvent
import app.embed.TrustedEmbedViewModel
import app.embed2.TrustedWebEmbed
import app.logging.LoggerProvider
import app.tracking4.TrackingManager

class WebEmbedTracker(private val trackingModule: TrackingManager) : TrustedEmbedViewModel() {

    override fun openTrustedEmbed(trustedWebEmbed: TrustedWebEmbed) {
        // Copied into a local val so the null check below smart-casts it to non-null.
        val tracking = trustedWebEmbed.tracking
        if (tracking != null) {
            trackingModule.trackEvent(TrustedWebEmbedClickedEvent(tracking, trustedWebEmbed.title))
        } else {
            // Log tag: class name followed by the calling method
            val tag = WebEmbedTracker::class.simpleName + "." + Exception().stackTrace.getOrNull(0)?.methodName
            LoggerProvider.logger.d("Tracking object not available", null, tag)
        }
    }
}
