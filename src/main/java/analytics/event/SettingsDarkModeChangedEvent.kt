/*
 * Records a dark mode settings change, carrying a darkMode string that may be null.
 */
package analytics.event

import analytics.event.AnalyticsEvent.SimpleEvent

data class SettingsDarkModeChangedEvent(
    val darkMode: String?
) : SimpleEvent(AnalyticsEventType.SettingsDarkModeChanged) {
    override fun toString() = "SettingsDarkModeChanged(darkMode=$darkMode)"
}
