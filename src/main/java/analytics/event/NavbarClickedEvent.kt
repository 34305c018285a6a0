/*
 * Reports a tap on the navigation bar; the button name may be null.
 */
package analytics.event

import analytics.event.AnalyticsEvent.SimpleEvent

data class NavbarClickedEvent(
  val buttonName: String?
) : SimpleEvent(AnalyticsEventType.NavBarClicked)
