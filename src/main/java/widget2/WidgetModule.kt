/*
 * Mirrors bookmark repository emissions into the widget's stored content. Construction starts two
 * collectors on the given scope: pending articles set the matching item's bookmark flag to true,
 * and saved-article emissions set it to false.
 */
package widget2

import android.content.Context
import app.content.Content
import app.pausing.AppCoroutineScope
import bookmark.BookmarkRepository
import de.fenvatec.szapp.core.shared.domain.entity.SavedArticleInfo
import kotlinx.coroutines.launch
import widget.updateAll

class WidgetModule(
    private val context: Context,
    private val appWidget: AppWidget,
    savedArticlesModule: BookmarkRepository,
    scope: AppCoroutineScope = AppCoroutineScope()
) {
    init {
        scope.launch {
            savedArticlesModule.observePendingArticles().collect { article ->
                setBookmark(article, true)
            }
        }
        scope.launch {
            savedArticlesModule.observeSavedArticles().collect { article ->
                setBookmark(article, false)
            }
        }
    }

    /**
     * Null emissions are skipped, every item sharing the article's content id gets the new flag,
     * and other items stay as they are.
     */
    private suspend fun setBookmark(savedArticleInfo: SavedArticleInfo?, isBookmarked:Boolean) {
        savedArticleInfo?.let {
            val ref = it.reference

            appWidget.updateAll(context) { content: Content ->
                content.copy(
                    items = content.items.map {
                        if (it.reference.contentId == ref.contentId) it.copy(isBookmarked = isBookmarked) else it
                    }
                )
            }
        }
    }
}
