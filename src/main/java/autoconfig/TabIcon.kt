/*
 * Tab icons; Moshi reads and writes each value as its lowercase @Json name.
 */
package autoconfig

import com.squareup.moshi.Json

enum class TabIcon {
    @Json(name = "news")
    NEWS,

    @Json(name = "podcasts")
    PODCASTS,

    @Json(name = "bookmarks")
    BOOKMARKS,

    @Json(name = "recommendations")
    RECOMMENDATIONS
}
