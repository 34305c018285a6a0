/*
 * Closed set of user property keys: each subtype is a singleton object passing its key string to
 * the sealed base, so a when over UserProperty can be exhaustive.
 */
package analytics.event2

/**
 * Analytics user properties.
 */
sealed class UserProperty(val key: String) {
    data object UserId : UserProperty("user_id")
    data object LoginStatus : UserProperty("login_status")
    data object SubscriptionStatus : UserProperty("subscription_status")
    data object ActiveSubscription1 : UserProperty("active_subscription_1")
    data object ActiveSubscription2 : UserProperty("active_subscription_2")
    data object SessionSource : UserProperty("session_source")
    data object ConsentId : UserProperty("consent_id")
    data object DarkMode : UserProperty("darkmode")
}
