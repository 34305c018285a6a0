/*
 * Fixed set of ten content kinds, declared in this order.
 */
package app.content3

enum class ContentType {
    BRAND_PLUS,
    COMMENTARY,
    EXCLUSIVE,
    LIVE,
    OPINION,
    MAGAZINE,
    ONLINE_BLOG,
    IMAGE_GALLERY,
    VIDEO,
    UNKNOWN;
}
