package app.settings.viewmodel

import androidx.lifecycle.ViewModel
import de.fenvatec.szapp.core.shared.domain.entity.SavedArticleInfo
import app.content2.ApiTrackingSource
import app.paging.ConfigApplyTask
import app.scroll.ScrollProgressListener
import app.teaser2.Teaser
import app.tracking4.TrackingViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * Screens showing bookmarked teasers rely on this contract; the subclass supplies the data flows.
 */
internal abstract class BaseArticleBookmarkViewModel : ViewModel(), TrackingViewModel, ScrollProgressListener {

    /**
     * Final and fixed to Bookmarks, so every subclass reports the same tracking source and cannot
     * override it.
     */
    final override val initialState: ApiTrackingSource.Bookmarks
        get() = ApiTrackingSource.Bookmarks

    abstract fun observeTextScale(): StateFlow<Float>

    abstract fun observeResults(): Flow<ConfigApplyTask<Teaser>>

    abstract fun observeLoading(): StateFlow<Boolean>

    abstract fun observeSavedArticles(): StateFlow<SavedArticleInfo>

    abstract fun refresh()

    abstract fun saveArticle(savedArticleInfo: SavedArticleInfo)

    abstract fun clearAll()

}
