/*
 * Abstract home screen view model that exposes overview items, loading and refreshing flags,
 * banners, scroll progress, title and a nullable error model as flows. It also acts as event
 * provider, tracking view model and scroll progress listener, and takes topic dismissal, topic
 * selection, button clicks and retry requests from the UI.
 */
package home

import androidx.lifecycle.ViewModel
import app.content3.ErrorModel
import app.scroll.ScrollProgressListener
import app.topic.OverviewItem
import app.topic.Topic
import app.tracking4.TrackingViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import topbar.EventProvider

abstract class HomeViewModel : ViewModel(), EventProvider, TrackingViewModel,
    ScrollProgressListener {
    abstract val items: Flow<List<OverviewItem>>
    abstract val isLoading: Flow<Boolean>
    abstract val isRefreshing: Flow<Boolean>
    abstract val uiState: StateFlow<ErrorModel?>
    abstract val banners: Flow<List<Topic>>
    abstract val progress: StateFlow<Float>
    abstract val title: StateFlow<String?>

    abstract fun onTopicDismissed(topicId: String)
    abstract fun onTopicSelected(topicId: String)
    abstract fun onButtonClicked(buttonName: String)
    abstract fun onRetry()
}
