/*
 * User property tracking event that holds a Boolean value under the PropertyKey.DarkMode key.
 */
package analytics.event

class OptInUserProperty(val propertyValue: Boolean) :
    PropertyTrackingEvent<Boolean>(PropertyKey.DarkMode)
