/*
 * Passes search queries straight to the remote data source and keeps the search history as one
 * JSON string preference. getSearchHistory turns each stored value into a list. saveSearchTerm
 * reads that list once, adds the term through StoredLastSearchTerms.withSearchTerm and writes the
 * encoded result back.
 */
package search.repository

import app.content2.ApiJsonCodec
import app.content3.ApiState
import app.content3.valueOrNull
import app.prefs.types.StringPref
import app.search.SearchResult
import app.search2.SearchRepository as RemoteSearchDataSource
import app.search3.SearchRepository
import app.settings.SettingsModule
import de.fenvatec.szapp.search.impl.data.source.model.StoredLastSearchTerms
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

internal class SearchRepositoryImpl(
    private val remoteSearchDataSource: RemoteSearchDataSource,
    private val settingsModule: SettingsModule,
    private val jsonConverter: ApiJsonCodec
) : SearchRepository {

    companion object {
        private val LAST_SEARCH_TERMS_PREF = StringPref("search.lastsearchterms.pref")
    }

    override fun search(forceRefresh: Boolean, searchQuery: String): Flow<ApiState<SearchResult>> =
        remoteSearchDataSource.search(forceRefresh, searchQuery)

    /**
     * A missing preference and JSON that fails to decode both yield an empty list, so collectors
     * never receive null.
     */
    override fun getSearchHistory(): Flow<List<String>> =
        settingsModule.observePref(LAST_SEARCH_TERMS_PREF)
            .map { pref ->
                pref?.let {
                    jsonConverter.deserialize(
                        type = StoredLastSearchTerms::class,
                        json = it
                    ).valueOrNull()?.searchTerms
                }.orEmpty()
            }

    override suspend fun saveSearchTerm(searchTerm: String) {
        // Only the first emitted value is taken, so the call finishes instead of following later
        // changes; a flow that ends without emitting gives an empty list.
        val searchTerms = getSearchHistory().firstOrNull().orEmpty()

        StoredLastSearchTerms(searchTerms)
            .withSearchTerm(searchTerm)
            .also {
                // If serialization fails, no preference is written and the stored history stays as
                // it was.
                jsonConverter.serialize(it).valueOrNull()?.let { pref ->
                    settingsModule.storePref(LAST_SEARCH_TERMS_PREF, pref)
                }
            }
    }
}
