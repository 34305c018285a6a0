/*
 * Carries one page view's tracking values as built by parseTracking, with the platform fixed for
 * every instance.
 */
package tracking

data class KilkayaTracking(
    val trackingId: String,
    val listId: String,
    val hashHead: String,
    val sessionHash: String,
    val pageTypePrefix: String,
    val url: String,
    val pageTypeGroup: String,
    val pageContentTypeGroup: String,
    val tagPageContentTypeGroup: String,
    val pageSectionName: String,
    val subscriptionStatus: Int,
    val trackingUrl: String,
    val pageStatus: String,
    val pageDepth: Int,
    val cookieSet: String,
) {
    /**
     * Declared in the body rather than the constructor, so it is left out of equals, hashCode,
     * toString and copy.
     */
    val platform: String = "mobile_android_app"
}
