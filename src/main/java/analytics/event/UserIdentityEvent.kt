/*
 * Property event keyed to PropertyKey.UserId with a String value type, carrying an optional user
 * category.
 */
package analytics.event

class UserIdentityEvent(
    val userId: String,
    val userCategory: String?
) : PropertyTrackingEvent<String>(PropertyKey.UserId)
