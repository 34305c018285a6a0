/*
 * Closed set of tracking sources, where each singleton carries the fixed string exposed as value,
 * so a when over ApiTrackingSource can be exhaustive without an else.
 */
package app.content2

sealed class ApiTrackingSource(val value: String) {
    data object Article : ApiTrackingSource("article")
    data object Author : ApiTrackingSource("author")
    data object Bookmarks : ApiTrackingSource("gemerkt")
    data object BrandPlus : ApiTrackingSource("sz_plus")
    data object ContentMenu : ApiTrackingSource("content_menu")
    /**
     * Values do not follow object names: Department uses section and Topic uses theme.
     */
    data object Department : ApiTrackingSource("section")
    data object FollowedByMe : ApiTrackingSource("folge_ich")
    data object Homepage : ApiTrackingSource("homepage")
    data object Magazine : ApiTrackingSource("magazin")
    data object MyPersonalizedNews : ApiTrackingSource("meine_nachrichten")
    data object NewsTicker : ApiTrackingSource("newsticker")
    data object Podcast : ApiTrackingSource("podcast")
    data object ReadArticles : ApiTrackingSource("gelesen")
    data object Search : ApiTrackingSource("search")
    data object Topic : ApiTrackingSource("theme")
    /**
     * Undefined is an ordinary member with its own value string, not null.
     */
    data object Undefined : ApiTrackingSource("undefined")
    data object WebView : ApiTrackingSource("web_view")
    data object Widget : ApiTrackingSource("widget")
}
