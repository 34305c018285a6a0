package de.fenvatec.szapp.search.impl.data.source.model

import com.squareup.moshi.JsonClass

/**
 * @property searchTerms   the most recent (newer terms added at the start) last search terms
 */
@JsonClass(generateAdapter = true)
data class StoredLastSearchTerms(
    val searchTerms: List<String>
) {
    /**
     * Puts the term first, drops its older copy and keeps five. For example, adding "f" to
     * [a,b,c,d,e] gives [f,a,b,c,d], and adding "c" gives [c,a,b,d,e].
     */
    fun withSearchTerm(searchTerm: String) = StoredLastSearchTerms(
        (listOf(searchTerm) + searchTerms).distinct().take(MAX_TERMS)
    )

    companion object {
        private const val MAX_TERMS = 5
    }
}
