/*
 * Base ViewModel for a paged list of read articles, with tracking and scroll-progress callbacks.
 * Subclasses supply the state flow, bulk removal and outcome dialogs.
 */
package app.settings.viewmodel

import analytics.event.UiEventAction
import androidx.lifecycle.ViewModel
import app.content2.ApiTrackingSource
import androidx.paging.PagingData
import app.saved.SavedArticleItem
import app.scroll.ScrollProgressListener
import app.tracking4.TrackingViewModel
import kotlinx.coroutines.flow.Flow

abstract class BasePushDialogViewModel : ViewModel(), TrackingViewModel, ScrollProgressListener {

    /**
     * Always returns ReadArticles, whatever the subclass.
     */
    val dialogState: ApiTrackingSource.ReadArticles
        get() = ApiTrackingSource.ReadArticles

    abstract val state: Flow<PagingData<SavedArticleItem>>

    abstract fun removeAllReadArticles()

    /**
     * Receives the dialog title together with the DialogAction outcome to show.
     */
    abstract fun showOutcomeDialog(dialogTitle: String, outcome: UiEventAction.DialogAction)

}
