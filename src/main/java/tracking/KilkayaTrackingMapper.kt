/*
 * Builds a KilkayaTracking from a raw tracking map by reading each field under a short key. A key
 * that is absent or maps to null falls back to a per-field default and logs an error.
 */
package tracking

import app.content3.TrackingMap
import app.logging.LoggerProvider

private fun <T> Map<String, Any?>.valueOrDefault(
    key: String,
    defaultValue: T,
): T {
    // A missing key and a key mapped to null are treated alike: both log and yield the default.
    val value = get(key) ?: run {
        val message = "Could not get required Kilkaya Tracking Object Key $key - using defaultValue $defaultValue"
        // Log tag: simple class name plus the calling method
        val tag = Map::class.simpleName + "." + Throwable().stackTrace.getOrNull(0)?.methodName
        LoggerProvider.get().error(message, null, tag)
        defaultValue
    }
    return ((value ?: defaultValue) as T)
}

fun TrackingMap.parseTracking(hasSubscription: Boolean): KilkayaTracking {
    val myTrackingId: String = valueOrDefault(key = "i", defaultValue = "")
    val myListId: String = valueOrDefault(key = "l", defaultValue = "")
    val myHashHead: String = valueOrDefault(key = "_h", defaultValue = "")
    val mySessionHash: String = valueOrDefault(key = "_s", defaultValue = "")

    val myPageTypePrefix: String = valueOrDefault(key = "ptp", defaultValue = "")
    // Unlike most string fields, url, pageStatus and cookieSet fall back to non-empty defaults.
    val myUrl: String = valueOrDefault(key = "u", defaultValue = "https://www.news.example/")
    val myPageStatus: String = valueOrDefault(key = "pw", defaultValue = "open")
    // Read as Number so integer or floating map values both work: 3.7 becomes 3, and a missing key
    // gives 0.
    val myPageDepth: Int = valueOrDefault<Number>(key = "pd", defaultValue = 0).toInt()

    val myPageTypeGroup: String = valueOrDefault(key = "ptg", defaultValue = "")
    val myPageContentTypeGroup: String = valueOrDefault(key = "pctg", defaultValue = "")
    val myTagPageContentTypeGroup: String = valueOrDefault(key = "tpctg", defaultValue = "")

    val myPageSectionName: String = valueOrDefault(key = "psn", defaultValue = "")
    val myCookieSet: String = valueOrDefault(key = "cs", defaultValue = "0")
    val myExactTrackingUrl: String = valueOrDefault(key = "tu", defaultValue = "")

    // subscriptionStatus comes from the argument rather than the map: true gives 1, false gives 0.
    return KilkayaTracking(
        trackingId = myTrackingId,
        listId = myListId,
        hashHead = myHashHead,
        sessionHash = mySessionHash,
        pageTypePrefix = myPageTypePrefix,
        url = myUrl,
        pageTypeGroup = myPageTypeGroup,
        pageContentTypeGroup = myPageContentTypeGroup,
        tagPageContentTypeGroup = myTagPageContentTypeGroup,
        pageSectionName = myPageSectionName,
        subscriptionStatus = if (hasSubscription) 1 else 0,
        trackingUrl = myExactTrackingUrl,
        pageStatus = myPageStatus,
        pageDepth = myPageDepth,
        cookieSet = myCookieSet,
    )
}
