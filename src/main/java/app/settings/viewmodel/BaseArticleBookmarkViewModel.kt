/*
 * Base ViewModel for a paged list of bookmarked teasers. It combines tracking and scroll-progress
 * callbacks with the text scale, loading and saved-article state, and with refresh, restore and
 * clear-all actions that subclasses implement.
 */
package app.settings.viewmodel

import androidx.lifecycle.ViewModel
import de.fenvatec.szapp.core.shared.domain.entity.SavedArticleInfo
import app.content2.ApiTrackingSource
import androidx.paging.PagingData
import app.scroll.ScrollProgressListener
import app.teaser2.Teaser
import app.tracking4.TrackingViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

abstract class BaseArticleBookmarkViewModel : ViewModel(), TrackingViewModel, ScrollProgressListener {

    /**
     * Every read returns the same Bookmarks value, so all subclasses report one tracking source.
     */
    val initialState: ApiTrackingSource.Bookmarks
        get() = ApiTrackingSource.Bookmarks

    abstract val textScale: StateFlow<Float>

    abstract fun observeResults(): Flow<PagingData<Teaser>>

    abstract fun observeLoading(): StateFlow<Boolean>

    abstract val savedArticleInfo: StateFlow<SavedArticleInfo?>

    abstract fun refresh()

    /**
     * Takes the SavedArticleInfo to restore, such as the value held in savedArticleInfo.
     */
    abstract fun restoreBookmark(savedArticleInfo: SavedArticleInfo)

    abstract fun clearAll()

}
