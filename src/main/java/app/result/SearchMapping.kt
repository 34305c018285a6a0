/*
 * Turns search data into list rows: result content becomes teaser rows separated by spacers, and
 * stored search terms become action rows led by a clear action.
 */
package app.result

import app.extensions.isLastIndex
import app.search.SearchAction
import app.search.SearchListItem
import app.search.SearchResult
import app.teaser2.Teaser

private fun List<SearchListItem>.withOptionalDivider(showDivider: Boolean) =
    if (showDivider) this + SearchListItem.Spacer else this

private fun List<SearchAction>.prependHeader() = listOf<SearchAction>(SearchAction.ClearSearch) + this

/**
 * Keeps only Teaser entries, and each gets a trailing Spacer unless it sits at the content's final
 * index, so [Teaser A, other] gives [Teaser A, Spacer].
 */
internal fun SearchResult.toSearchItems() =
    content.foldIndexed(mutableListOf<SearchListItem>()) { index, acc, newsItem ->
        val isLastContent = content.isLastIndex(index)
        acc.apply {
            addAll(
                when (newsItem) {
                    is Teaser
                    -> listOf(SearchListItem.Teaser(newsItem)).withOptionalDivider(!isLastContent)
                    else -> listOf()
                }
            )
        }
    }

/**
 * Empty input gives no header, while ["a","b"] gives [ClearSearch, LastSearchTerm(a),
 * LastSearchTerm(b)].
 */
internal fun List<String>.toRecentSearchItems(): List<SearchAction> =
    if (isNotEmpty()) {
        map { SearchAction.LastSearchTerm(it) }
            .prependHeader()
    } else emptyList()
