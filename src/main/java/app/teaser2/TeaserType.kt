package app.teaser2

// region TeaserType
/**
 * Different teaser types.
 */
enum class TeaserType {
    /** Default Teaser. **/
    Default,

    /** Breaking News teaser. **/
    BreakingNews,

    /** Teaser from the News Ticker. **/
    NewsTicker,

    /** Teaser from a General TopicCluster. **/
    GeneralTopicCluster,

    /** Teaser from a BrandPlus TopicCluster. **/
    BrandPlusTopicCluster,

    /** Child teaser. **/
    ChildTeaser,

    /** Teaser of a focus group. **/
    FocusGroup,

    /** Latest News teaser. **/
    LatestNews,

    /** Swipe teaser. **/
    SwipeTeaser
}
// endregion
