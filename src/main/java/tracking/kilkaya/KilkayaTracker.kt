package tracking.kilkaya

import analytics.event.AnalyticsEvent
import analytics.event.ContentListClickedEvent
import analytics.event.ContentViewEvent
import analytics.event.ContentViewTopicPageEvent
import analytics.event.PropertyTrackingEvent
import analytics.event.PurchaseCompletedEvent
import analytics.event.PurchaseEntryPointClickedEvent
import analytics.event.PurchaseEntryPointDisplayedEvent
import analytics.event.TeaserClickedEvent
import analytics.event.TrackingConfig
import app.tracking4.TrackingBackend
import savedarticles.di.KilkayaConfig

/**
 * TrackingBackend that sends the events' Kilkaya tracking data through [KilkayaApi]: page views
 * (content and topic pages), clicks (teasers, content lists), the paywall's view and click and a
 * completed purchase. Kilkaya has no consent vendor of its own: like the IVW measurement it
 * follows the global tracking switch (ivwEnabled), and nothing is sent before a setting arrives,
 * nor when [KilkayaConfig.isEnabled] is false. Events without Kilkaya data send nothing.
 */
class KilkayaTracker(
    private val kilkayaApi: KilkayaApi,
    private val config: KilkayaConfig,
) : TrackingBackend {
    @Volatile
    private var enabled = false

    override fun init() = Unit

    override fun updateTrackingSetting(trackingSetting: TrackingConfig) {
        if (trackingSetting is TrackingConfig.Settings2) {
            enabled = trackingSetting.ivwEnabled
        }
    }

    override fun <T> trackUserProperty(userPropertyEvent: PropertyTrackingEvent<T>) = Unit

    override suspend fun sendEvent(trackingEvent: AnalyticsEvent) {
        if (!config.isEnabled || !enabled) return
        val data = (trackingEvent as? AnalyticsEvent.TrackedEvent)?.tracking?.kilkaya ?: return
        when (trackingEvent) {
            is ContentViewEvent, is ContentViewTopicPageEvent -> kilkayaApi.trackPageView(data)
            is TeaserClickedEvent, is ContentListClickedEvent -> kilkayaApi.trackClick(data)
            is PurchaseEntryPointDisplayedEvent -> kilkayaApi.trackPaywallView(data)
            is PurchaseEntryPointClickedEvent -> kilkayaApi.trackPaywallClick(data)
            is PurchaseCompletedEvent ->
                kilkayaApi.trackPurchaseComplete(data, trackingEvent.sku, trackingEvent.nativeTracking)
            else -> Unit
        }
    }
}
