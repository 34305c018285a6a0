/*
 * Enumerates page types, with Unknown declared first.
 */
package app.content.page

enum class PageType {
    /**
     * Reordering these entries changes their ordinal values.
     */
    Unknown, BrandPlus, Magazine, OnlineBlog, Recipes
}
