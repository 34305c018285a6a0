/*
 * A property event whose string value is reported under the ConsentId key.
 */
package analytics.event

class ContentProperty(val value: String) : PropertyTrackingEvent<String>(PropertyKey.ConsentId)
