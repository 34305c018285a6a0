/*
 * Maps a content type string to a PageType by exact, case-sensitive match. Any other string,
 * including an empty one, gives PageType.Unknown.
 */
package content.model

import app.content.page.PageType

fun parse(type: String): PageType = type.toPageType()

private fun String.toPageType(): PageType = when (this) {
    "magazine" -> PageType.Magazine
    "brandPlus" -> PageType.BrandPlus
    "onlineBlog" -> PageType.OnlineBlog
    "recipes" -> PageType.Recipes
    else -> PageType.Unknown
}
