/*
 * Translates the JSON-layer content type enum into the domain ContentType, mapping each constant
 * to the same-named one.
 */
package app.content2

import app.content3.ContentType

fun ApiContentType.toContentType(): ContentType {
    // The when has no else branch, so a new ApiContentType constant stops compilation until it is
    // mapped here.
    return when (this) {
        ApiContentType.BRAND_PLUS -> ContentType.BRAND_PLUS
        ApiContentType.COMMENTARY -> ContentType.COMMENTARY
        ApiContentType.EXCLUSIVE -> ContentType.EXCLUSIVE
        ApiContentType.LIVE -> ContentType.LIVE
        ApiContentType.OPINION -> ContentType.OPINION
        ApiContentType.MAGAZINE -> ContentType.MAGAZINE
        ApiContentType.ONLINE_BLOG -> ContentType.ONLINE_BLOG
        ApiContentType.IMAGE_GALLERY -> ContentType.IMAGE_GALLERY
        ApiContentType.VIDEO -> ContentType.VIDEO
        ApiContentType.UNKNOWN -> ContentType.UNKNOWN
    }
}
