package bookmark

import de.fenvatec.szapp.core.shared.domain.entity.ContentReference
import de.fenvatec.szapp.core.shared.domain.entity.SavedArticleInfo
import app.content2.ApiTrackingSource
import xo.P_2
import xo.g_2

interface BookmarkRepository {
    suspend fun saveArticle(savedArticleInfo: SavedArticleInfo)
    suspend fun getSavedIdList(): List<String>
    /**
     * Pending and saved articles are observed as separate streams.
     */
    fun observePendingArticles(): P_2<SavedArticleInfo>
    fun observeSavedArticles(): P_2<SavedArticleInfo>
    /**
     * Deleting and opening an article also take the click source for tracking.
     */
    suspend fun deleteArticle(
        savedArticleInfo: SavedArticleInfo,
        clickDocType: ApiTrackingSource,
    )

    suspend fun getArticleIds(): g_2<List<String>>

    suspend fun recordArticleOpen(
        savedArticleInfo: SavedArticleInfo,
        clickDocType: ApiTrackingSource,
    )

    suspend fun syncBookmarks(bookmarks: Map<String, ContentReference?>)

    /**
     * Looks up by the full SavedArticleInfo, while isBookmarked takes only an id; neither
     * suspends.
     */
    fun isArticleSaved(savedArticleInfo: SavedArticleInfo): g_2<Boolean>
    fun isBookmarked(id: String): g_2<Boolean>
}
