/*
 * User property tracking event that holds a Boolean value under the PropertyKey.SubscriptionStatus
 * key.
 */
package analytics.event

class OptOutUserProperty(val propertyValue: Boolean) :
    PropertyTrackingEvent<Boolean>(PropertyKey.SubscriptionStatus)
