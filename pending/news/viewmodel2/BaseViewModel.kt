package news.viewmodel2

import androidx.lifecycle.ViewModel
import app.content2.ApiTrackingSource
import app.search.SearchState
import app.tracking4.TrackingViewModel
import xo.P_2
import xo.g_2

// Класс: BaseViewModel
abstract class BaseViewModel : ViewModel(), TrackingViewModel {
    /**
     * Subclasses supply navigation, both flows and the retry, query and clear handlers.
     */
    abstract val navigation: ApiTrackingSource

    abstract val itemsFlow: g_2<Unit>

    abstract val eventsFlow: P_2<SearchState>

    abstract fun onRetry()

    abstract fun onQueryChanged(input: String)

    abstract fun clear()
}
