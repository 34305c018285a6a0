/*
 * Wraps the property name in a CustomPropertyKey for PropertyTrackingEvent and stores the string
 * value.
 */
package analytics.event

class SetUserPropertyEvent(
    propertyName: String,
    val propertyValue: String
) : PropertyTrackingEvent<String>(PropertyKey.CustomPropertyKey(propertyName))
