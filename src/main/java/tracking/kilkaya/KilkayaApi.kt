package tracking.kilkaya

import app.content3.Tracking
import app.content3.TrackingMap
import app.content3.merge
import app.login.AuthSession
import app.login.hasActiveSubscriptions
import app.logging.LoggerProvider
import elmenex.ElmeNexApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pageview.apis.PageviewLoggerApi
import tracking.parseTracking

/**
 * Provides Kilkaya tracking functions to feed the Kilkaya tracking api.
 */
class KilkayaApi(
    private val clickApi: ElmeNexApi,
    private val pageviewApi: PageviewLoggerApi
) : KoinComponent {

    /**
     * Resolved from Koin on first access, which is the first tracking call.
     */
    private val authSession: AuthSession by inject()

    /**
     * Drops entries whose value is null, e.g. {"u" to null, "cs" to "1"} becomes {"cs" to "1"}.
     */
    private fun <K, V : Any> Map<K, V?>.filterNonNullValues(): Map<K, V> =
        this.mapNotNull { (key, value) -> value?.let { key to it } }.toMap()

    // Last path segment of the url stored under "u", or an empty string
    private fun TrackingMap.getLastUrlSegment(): String =
        (get("u") as? String)?.split("/")?.lastOrNull() ?: ""

    // Merges the given values over this map, falling back to an empty map
    private fun TrackingMap.withOverrides(values: Map<String, Any?>): TrackingMap =
        this.merge(TrackingMap(values.filterNonNullValues())) ?: TrackingMap(emptyMap())

    /**
     * Sends a user interaction click event to Kilkaya.
     *
     * @param data The original map of any values required to build a tracking map.
     * @param override A map with any additional values for overriding the original ones.
     */
    suspend fun trackClickEvent(
        data: TrackingMap,
        override: Map<String, Any?> = emptyMap()
    ) {
        // Values from override win over those in data for the same key.
        val dataWithOverrides = data.withOverrides(override)
        // Read on every call, so a change in subscriptions affects the next event.
        val active = authSession.hasActiveSubscriptions()

        val tracking = dataWithOverrides.parseTracking(active)
        val tag = "${KilkayaApi::class.simpleName}.${Throwable().stackTrace.getOrNull(0)?.methodName}"
        LoggerProvider.logger.debug("Kilkaya Click tracking with $tracking", null, tag)

        // Arguments are positional and follow each API's own signature; the click and page view
        // calls place url and platform in a different order. Each null is a parameter this event
        // leaves unset. Any exception is logged as a warning and not rethrown.
        try {
            clickApi.pageview(
                tracking.trackingId,
                tracking.listId,
                tracking.platform,
                tracking.url,
                tracking.trackingUrl,
                tracking.sessionHash,
                tracking.hashHead,
                null, null,
                tracking.pageSectionName,
                null,
                tracking.pageTypePrefix,
                null, null,
                tracking.pageTypeGroup,
                tracking.pageContentTypeGroup,
                null,
                tracking.pageDepth,
                null, null, null, null, null, null,
                tracking.tagPageContentTypeGroup,
                null, null, null, null, null,
                tracking.cookieSet,
                null
            )
        } catch (e: Exception) {
            val errorTag = "${KilkayaApi::class.simpleName}.${Throwable().stackTrace.getOrNull(0)?.methodName}"
            LoggerProvider.logger.warn("Kilkaya Click tracking Exception: ${e.message}", null, errorTag)
        }
    }

    /**
     * Sends a page view event to Kilkaya.
     *
     * @param data The original map of any values required to build a tracking map.
     * @param override A map with any additional values for overriding the original ones.
     */
    suspend fun trackPageViewEvent(
        data: TrackingMap,
        override: Map<String, Any?> = emptyMap()
    ) {
        val dataWithOverrides = data.withOverrides(override)
        val active = authSession.hasActiveSubscriptions()

        val tracking = dataWithOverrides.parseTracking(active)
        val tag = "${KilkayaApi::class.simpleName}.${Throwable().stackTrace.getOrNull(0)?.methodName}"
        LoggerProvider.logger.debug("Kilkaya PageView tracking with $tracking", null, tag)

        try {
            pageviewApi.pageview(
                tracking.trackingId,
                tracking.listId,
                tracking.url,
                tracking.platform,
                tracking.sessionHash,
                tracking.hashHead,
                null, null,
                tracking.pageSectionName,
                null,
                tracking.pageTypePrefix,
                null, null, null,
                tracking.pageTypeGroup,
                tracking.pageContentTypeGroup,
                null, null,
                tracking.subscriptionStatus,
                null,
                tracking.pageDepth,
                tracking.pageStatus,
                null, null, null, null,
                tracking.cookieSet
            )
        } catch (e: Exception) {
            val errorTag = "${KilkayaApi::class.simpleName}.${Throwable().stackTrace.getOrNull(0)?.methodName}"
            LoggerProvider.logger.warn("Kilkaya PageView Exception: ${e.message}", null, errorTag)
        }
    }

    /**
     * Sends a purchase complete page view event to Kilkaya.
     *
     * @param data The original map of any values required to build a tracking map.
     */
    suspend fun trackPurchaseComplete(
        data: TrackingMap,
        sku: String,
        nativeTracking: Tracking?
    ) {
        // Set only when the native tracking holds a String under "u".
        val url = nativeTracking?.kilkaya?.get("u") as? String
        val tag = "${KilkayaApi::class.simpleName}.${Throwable().stackTrace.getOrNull(0)?.methodName}"
        LoggerProvider.logger.debug("Receiving purchase complete event with $nativeTracking", null, tag)

        // Null values are removed, so without a native url the "u" from data stays. For example,
        // sku "abo_1" gives "pctg" = "abo_1", "cs" = "1" and an empty "ptg".
        val dataWithOverrides = mapOf(
            "cs" to "1",
            "ptg" to "",
            "pctg" to sku,
            "u" to url
        ).filterNonNullValues()

        // Sent as a normal page view, so subscription status and error handling match
        // trackPageViewEvent.
        this.trackPageViewEvent(data, dataWithOverrides)
    }

    /**
     * Sends all necessary click event data to Kilkaya to track a click on the paywall.
     *
     * @param data The original data required to get all the tracking required information.
     */
    suspend fun trackPaywallClick(data: TrackingMap) = this.trackClickEvent(
        data,
        mapOf(
            "l" to "c",
            "_h" to "click",
            "ptp" to "paywall",
            "u" to "https://offers.publisher.example/${
                data.getLastUrlSegment()
            }"
        )
    )

    /**
     * Sends all necessary view event data to Kilkaya to track the view of the paywall.
     *
     * @param data The original data required to get all the tracking required information.
     */
    suspend fun trackPaywallView(data: TrackingMap) = this.trackPageViewEvent(
        data,
        mapOf(
            "ptp" to "paywall",
            "u" to "https://offers.publisher.example/${
                data.getLastUrlSegment()
            }"
        )
    )

    /**
     * Sends all data which are redeemable from the data to the tracking service for a click event.
     *
     * @param data The TrackingMap containing all information we need for tracking
     */
    suspend fun trackClick(data: TrackingMap) {
        this.trackClickEvent(data)
    }

    /**
     * Sends all data which are redeemable from the data to the tracking service for a pageview event.
     *
     * @param data The TrackingMap containing all information we need for tracking
     */
    suspend fun trackPageView(data: TrackingMap) {
        this.trackPageViewEvent(data)
    }

}
