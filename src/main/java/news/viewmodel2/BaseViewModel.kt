package news.viewmodel2

import androidx.lifecycle.ViewModel
import app.content2.ApiTrackingSource
import app.search.SearchState
import app.tracking4.TrackingViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

// Класс: BaseViewModel
abstract class BaseViewModel : ViewModel(), TrackingViewModel {
    /**
     * Subclasses supply navigation, both flows and the last-terms, search and clear handlers.
     */
    abstract val navigation: ApiTrackingSource

    abstract val items: Flow<Unit>

    abstract val uiState: StateFlow<SearchState>

    abstract fun showLastSearchTerms()

    abstract fun search(input: String)

    abstract fun clear()
}
