/*
 * Simple SettingsFontSizeChanged event that carries the font size as text, which may be null.
 */
package analytics.event

data class SettingsFontSizeChangedEvent(
    val fontSize: String?
) : AnalyticsEvent.SimpleEvent(AnalyticsEventType.SettingsFontSizeChanged)
