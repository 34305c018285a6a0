/*
 * Wraps a boolean value that is reported as a property under the LoginStatus key.
 */
package analytics.event

class BooleanProperty(val value: Boolean) : PropertyTrackingEvent<Boolean>(PropertyKey.LoginStatus)
