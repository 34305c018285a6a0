package bookmark

import de.fenvatec.szapp.core.shared.domain.entity.ContentReference
import de.fenvatec.szapp.core.shared.domain.entity.SavedArticleInfo
import app.content2.ApiTrackingSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface BookmarkRepository {
    suspend fun saveArticle(savedArticleInfo: SavedArticleInfo)
    suspend fun getSavedIdList(): List<String>
    /**
     * Pending and saved articles are observed as separate streams.
     */
    fun observePendingArticles(): StateFlow<SavedArticleInfo>
    fun observeSavedArticles(): StateFlow<SavedArticleInfo>
    /**
     * Deleting and opening an article also take the click source for tracking.
     */
    suspend fun deleteArticle(
        savedArticleInfo: SavedArticleInfo,
        clickDocType: ApiTrackingSource,
    )

    suspend fun getArticleIds(): Flow<List<String>>

    suspend fun recordArticleOpen(
        savedArticleInfo: SavedArticleInfo,
        clickDocType: ApiTrackingSource,
    )

    suspend fun syncBookmarks(bookmarks: Map<String, ContentReference?>)

    /**
     * Looks up by the full SavedArticleInfo, while isBookmarked takes only an id; neither
     * suspends.
     */
    fun isArticleSaved(savedArticleInfo: SavedArticleInfo): Flow<Boolean>
    fun isBookmarked(id: String): Flow<Boolean>
}
