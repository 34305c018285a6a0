/*
 * Backs the search screen. search() stores the term, records it in history and triggers a refresh,
 * which reruns the result source for that term and maps its state into SearchResults.
 * showLastSearchTerms() instead sends a signal that switches to the stored-history stream. Both
 * streams are merged into one eagerly started uiState, so the screen shows whichever emitted last.
 * The mutable lastSearchTerm is shared by search(), the refresh filter and the result mapping.
 */
package app.result

import analytics.event.SearchKeywordEvent
import androidx.lifecycle.viewModelScope
import app.content2.ApiTrackingSource
import app.content3.Maybe
import app.content3.OneInclusiveState
import app.content3.RefreshableStates
import app.content3.Tracking
import app.content3.aggregateToInclusiveState
import app.logging.LoggerProvider
import app.search.SearchResult
import app.search.SearchState
import app.search.repository.RecentSearchesSource
import app.search.repository.SearchHistoryStore
import app.search.repository.SearchResultSource
import app.tracking4.TrackingManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import news.viewmodel2.BaseViewModel

class SearchViewModelImpl (
        private val searchResultUseCase: SearchResultSource,
        private val lastSearchTermsUseCase: RecentSearchesSource,
        private val addLastSearchTermUseCase: SearchHistoryStore,
        trackingModule: TrackingManager,
) : BaseViewModel(), SearchViewModel {

    /**
     * Read when a refresh fires and again when each result state is mapped, so it must be set
     * before clear() triggers the refresh.
     */
    private var lastSearchTerm = ""

    private val lastSearchTermsChannel = MutableSharedFlow<Unit>()

    private val refreshState = RefreshableStates.create(createFlow = ::createRefreshable)

    /**
     * Emits the tracking of the latest loaded result, or null while the state holds no data.
     */
    override val contentViews: Flow<Tracking?> = refreshState.flow.map { (it.data as? Maybe.Just)?.value?.tracking }

    private fun mapToSearchResults(flow: Flow<OneInclusiveState<SearchResult>>): Flow<SearchState.SearchResults> =
        flow.map {
            SearchState.SearchResults(
                    items = it.toItems(),
                    searchTerm = lastSearchTerm,
                    isLoading = it.isLoading,
                    errorModel = it.toError()
            )
        }

    /**
     * The screen starts on an empty history list until either stream emits.
     */
    override val uiState: StateFlow<SearchState> = merge(
            mapToSearchResults(refreshState.flow),
            lastSearchTermsChannel.flatMapLatest {
                // flatMapLatest drops the previous history subscription each time a new signal
                // arrives.
                lastSearchTermsUseCase().map { lastSearchTerms ->
                    val items = lastSearchTerms
                            .toRecentSearchItems()
                    SearchState.LastSearchTerms(items)
                }
            }
    )
            .stateIn(viewModelScope, SharingStarted.Eagerly, SearchState.LastSearchTerms(emptyList()))


    override val items = MutableSharedFlow<Unit>()

    private fun createRefreshable(refreshTrigger: Flow<Boolean>) =
            refreshTrigger.filter { lastSearchTerm.isNotBlank() }.flatMapLatest {
                searchResultUseCase.getSearchResults(it, lastSearchTerm)
            }
                    .aggregateToInclusiveState()

    private fun trackKeyword(keyword: String) {
        tracker.trackEvent(SearchKeywordEvent(keyword = keyword)
)
    }

    override fun clear() {
        // The log tag joins the class name with the method name taken from the current stack
        // trace.
        LoggerProvider.getLogger().log(message = "Search swipe to refresh triggered",
                throwable = null,
                tag = "${SearchViewModelImpl::class.simpleName}.${Throwable().stackTrace.getOrNull(0)?.methodName}")
        refreshState.refresh()
    }

    override fun search(input: String) {
        if (input.isNotBlank()) {
            viewModelScope.launch {
                // This exact input emits on items instead of searching: history and lastSearchTerm
                // stay unchanged, but the keyword is still tracked.
                if(input == "iqadtest"){
                    items.emit(Unit)
                }else {
                    lastSearchTerm = input
                    addLastSearchTermUseCase.addRecentSearch(input)
                    // Runs after the term is stored, so the refresh filter and the result mapping
                    // both see the new term.
                    clear()
                }
                trackKeyword(input)
            }
        }
    }

    override fun showLastSearchTerms() {
        viewModelScope.launch {
            // The channel has no buffer, so emit suspends until uiState's eagerly started
            // collector takes the signal.
            lastSearchTermsChannel.emit(Unit)
        }
    }

    override val navigation get() = ApiTrackingSource.Search

    override val tracker = trackingModule
}
