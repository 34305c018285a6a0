/*
 * View model for the read-articles list: it exposes the paged articles, the screen-tracking data
 * from remote config, scroll progress, bulk removal and dialog tracking. The paging flow and the
 * tracking flow both live in viewModelScope, so they end when the view model is cleared.
 */
package news.bookmarks

import analytics.event.DialogActionEvent
import analytics.event.UiEventAction
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import app.content3.Tracking
import app.content3.successData
import app.extensions.withReplayExpiration
import app.saved.SavedArticleItem
import app.scroll.ScrollHandler
import app.scroll.ScrollHandlerDelegate
import app.scroll.ScrollProgressListener
import app.settings.viewmodel.BasePushDialogViewModel
import app.tracking4.TrackingManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import weltatra.WeltaTraModule as RemoteConfigModule
import app.usecase.GetReadArticlesUseCase
import app.usecase.RemoveReadArticlesUseCase

class ReadArticlesViewModelImpl(
    getReadArticlesUseCase: GetReadArticlesUseCase,
    private val removeReadArticlesUseCase: RemoveReadArticlesUseCase,
    trackingModule: TrackingManager,
    weltaTraModule: RemoteConfigModule,
    scrollHandler: ScrollHandler,
) : BasePushDialogViewModel(), ScrollProgressListener {

    /**
     * Each paged item is copied into a SavedArticleItem with the same article info and saved flag.
     * The mapping runs before cachedIn, so collectors that return after a configuration change
     * reuse the cached pages instead of querying again.
     */
    override val state: Flow<PagingData<SavedArticleItem>> =
        getReadArticlesUseCase.observeReadArticles()
            .map { pagingData ->
                pagingData.map {
                    SavedArticleItem(savedArticleInfo = it.savedArticleInfo, isSaved = it.isSaved)
                }
            }
            .cachedIn(viewModelScope)

    override val tracker: TrackingManager =
        trackingModule

    // Screen tracking data taken from the remote config.
    override val contentViews: SharedFlow<Tracking> =
        weltaTraModule.generalConfigFlowOverride()
            .successData()
            .mapNotNull { flags -> flags.tracking?.readArticles }
            .shareIn(viewModelScope, SharingStarted.withReplayExpiration(0L), replay = 1)

    /**
     * Wraps the injected handler and shadows the constructor parameter of the same name.
     */
    private val scrollHandler = ScrollHandlerDelegate(scrollHandler)

    override fun setInProgress(inProgress: Boolean) = scrollHandler.setInProgress(inProgress)

    override fun removeAllReadArticles() {
        // Removal runs in viewModelScope, so clearing the view model cancels it if it has not
        // finished.
        viewModelScope.launch { removeReadArticlesUseCase.removeReadArticles() }
    }

    /**
     * Shows nothing itself; it only records a DialogActionEvent with the dialog title as headline
     * and the chosen outcome.
     */
    override fun showOutcomeDialog(
        dialogTitle: String,
        outcome: UiEventAction.DialogAction,
    ) = tracker.trackEvent(DialogActionEvent(dialogHeadline = dialogTitle, outcome = outcome))
}
