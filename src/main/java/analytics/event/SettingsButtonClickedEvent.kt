/*
 * Records a settings button click; the button is identified by an Int that may be null.
 */
package analytics.event

import analytics.event.AnalyticsEvent.SimpleEvent

data class SettingsButtonClickedEvent(
    val buttonName: Int?
) : SimpleEvent(AnalyticsEventType.SettingsBtnClicked) {
    override fun toString() = "SettingsBtnClickedEvent(buttonName=$buttonName)"
}
