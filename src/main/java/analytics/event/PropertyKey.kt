/*
 * Defines the closed set of user property keys. Each key pairs a snake_case propertyName with a
 * pianoPropertyName taken from the matching UserProperty key, so the two names may differ.
 */
package analytics.event

import analytics.event2.UserProperty

/**
 * Sealed, so a when over PropertyKey must cover every named object plus CustomPropertyKey.
 */
sealed class PropertyKey constructor(val propertyName: String, val pianoPropertyName: String) {
    data object UserId : PropertyKey(
        propertyName = "user_id",
        pianoPropertyName = UserProperty.UserId.key
    )

    data object LoginStatus : PropertyKey(
        propertyName = "login_status",
        pianoPropertyName = UserProperty.LoginStatus.key
    )

    data object SubscriptionStatus : PropertyKey(
        propertyName = "subscription_status",
        pianoPropertyName = UserProperty.SubscriptionStatus.key
    )

    data object ConsentId : PropertyKey(
        propertyName = "consent_id",
        pianoPropertyName = UserProperty.ConsentId.key
    )

    data object ActiveSubscription1 : PropertyKey(
        propertyName = "active_subscription_1",
        pianoPropertyName = UserProperty.ActiveSubscription1.key
    )

    data object ActiveSubscription2 : PropertyKey(
        propertyName = "active_subscription_2",
        pianoPropertyName = UserProperty.ActiveSubscription2.key
    )

    data object DarkMode : PropertyKey(
        propertyName = "darkmode",
        pianoPropertyName = UserProperty.DarkMode.key
    )

    data object SessionSource : PropertyKey(
        propertyName = "session_source",
        pianoPropertyName = UserProperty.SessionSource.key
    )

    /**
     * Uses the given name as both propertyName and pianoPropertyName. Because this is a plain
     * class rather than a data class, two instances built from the same name are not equal.
     */
    class CustomPropertyKey(name: String) : PropertyKey(name, name)
}
