package analytics.event

data class SettingsButtonClickedEvent(
    val buttonName: Int?
) : SimpleEvent(AnalyticsEventType.SettingsBtnClicked) {
    /**
     * Replaces the data-class toString so logs show "SettingsBtnClickedEvent", the event-type
     * name.
     */
    override fun toString() = "SettingsBtnClickedEvent(buttonName=$buttonName)"
}
