package analytics.event

/**
 * The kind of an [AnalyticsEvent]; only the kinds the built events name.
 */
enum class AnalyticsEventType {
    ContentView,
    ContentViewTopicPage,
    RefreshButtonClicked,
    SearchKeyword,
    ContentListClicked,
    HorizontalNavigationClicked,
    NavBarClicked,
    DialogAction,
    AssetRecommendationClicked,
    BrandPlusRecommendationClicked,
    BrandPlusRecommendationsViewed,
    FocusGroupButtonClicked,
    FoldOut,
    FoldUp,
    ForMeRecommendationClicked,
    GroupReferenceClicked,
    TeaserClicked,
    TextLinkListButtonClicked,
    TextLinkListClicked,
    SettingsDarkModeChanged,
    SettingsFontSizeChanged,
    TopicEditPage,
    TopicFollowed,
    TopicUnfollowed,
    AuthorProfileExpanded,
    AuthorProfileIconClicked,
    ConsentDisplayed,
    Login,
    OnboardingPushNotificationSelection,
    SettingsPushChanged,
}
