/*
 * Pulls either the error or the list items out of a search state. toError returns null when there
 * is no error, and toItems returns an empty list unless the data is a Maybe.Just.
 */
package app.result

import app.content3.ErrorModel
import app.content3.Maybe
import app.content3.OneInclusiveState
import app.search.SearchListItem
import app.search.SearchResult

fun OneInclusiveState<SearchResult>.toError(): ErrorModel? =
    errorOrNull()?.let { ErrorModel.fromThrowable(it) }

fun OneInclusiveState<SearchResult>.toItems(): List<SearchListItem> =
    (data as? Maybe.Just<SearchResult>)
        ?.value
        ?.toSearchItems() ?: emptyList()
