/*
 * Content types as named in JSON, where each Moshi annotation maps one camelCase string to a
 * constant.
 */
package app.content2

import com.squareup.moshi.Json as JsonName

enum class ApiContentType {
    @JsonName(name = "brandPlus") BRAND_PLUS,
    @JsonName(name = "commentary") COMMENTARY,
    @JsonName(name = "exclusive") EXCLUSIVE,
    @JsonName(name = "live") LIVE,
    @JsonName(name = "opinion") OPINION,
    @JsonName(name = "magazine") MAGAZINE,
    @JsonName(name = "onlineBlog") ONLINE_BLOG,
    @JsonName(name = "imageGallery") IMAGE_GALLERY,
    @JsonName(name = "video") VIDEO,
    /**
     * Without a JSON name, UNKNOWN matches only its constant name.
     */
    UNKNOWN,
}
