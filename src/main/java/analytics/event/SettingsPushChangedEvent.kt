/*
 * Simple SettingsPushChanged event recording a push channel name and whether it was activated.
 */
package analytics.event

data class SettingsPushChangedEvent(
    val activated: Boolean,
    val pushChannel: String
) : AnalyticsEvent.SimpleEvent(AnalyticsEventType.SettingsPushChanged)
