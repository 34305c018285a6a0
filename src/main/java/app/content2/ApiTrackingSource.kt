package app.content2

/**
 * The document type a tracking event or list comes from; [value] is the name sent with it.
 */
enum class ApiTrackingSource(val value: String) {
    Article("article"),
    Author("author"),
    BookmarkedArticles("bookmarkedArticles"),
    Bookmarks("bookmarks"),
    BrandPlus("brandPlus"),
    ContentMenu("contentMenu"),
    Department("department"),
    FollowedTopics("followedTopics"),
    Homepage("homepage"),
    Magazine("magazine"),
    MyPersonalizedArticles("myPersonalizedArticles"),
    MyPersonalizedNews("myPersonalizedNews"),
    NewsTicker("newsTicker"),
    Podcast("podcast"),
    ReadArticles("readArticles"),
    Search("search"),
    Topic("topic"),
    Undefined("undefined"),
    WebView2("webView"),
    Widget("widget"),
}
