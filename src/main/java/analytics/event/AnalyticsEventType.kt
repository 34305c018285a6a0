package analytics.event

/**
 * The kind of an [AnalyticsEvent]; only the kinds the built events name.
 */
enum class AnalyticsEventType {
    ContentView,
    RefreshButtonClicked,
    SearchKeyword,
    ContentListClicked,
    HorizontalNavigationClicked,
    NavBarClicked,
    DialogAction,
    SettingsDarkModeChanged,
    SettingsFontSizeChanged,
    TopicEditPage,
    TopicFollowed,
    TopicUnfollowed,
}
