package author.viewmodel

import analytics.event.ContentViewEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.content3.ErrorModel
import app.content3.Tracking
import app.tracking4.TrackingManager
import author.model.AuthorHeaderItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * State and actions of the author page as AuthorScreen reads them.
 */
abstract class AuthorViewModel : ViewModel() {
    abstract val trackingModule: TrackingManager

    /** Tracking data of the loaded author page; null while it has none. */
    abstract val trackedAuthor: Flow<Tracking?>

    abstract val isRefreshingState: Flow<Boolean>

    /** Null while there is no error. */
    abstract val error: StateFlow<ErrorModel?>

    abstract val authorList: Flow<List<AuthorHeaderItem>>

    /** True once the description is expanded. */
    abstract val hasMoreItems: Flow<Boolean>

    abstract fun refresh()
    abstract fun onShowMoreClicked()
    abstract fun trackContactReferenceClicked(label: String)

    /**
     * Tracks the view of the author page once its tracking data is there (as
     * TrackingViewModel.trackContentView does for content pages).
     */
    fun onOpinionOpened() {
        viewModelScope.launch {
            trackingModule.trackEvent(ContentViewEvent(tracking = trackedAuthor.filterNotNull().first()))
        }
    }
}
