/*
 * Handles the bookmark button on a widget item. buildAction serializes the item to API JSON and
 * stores it with the widget size as action parameters. Later, onAction decodes that JSON back into
 * a domain item and passes its saved-article info to the bookmark repository. It then reports an
 * analytics event, depending on the saved state the repository returns.
 */
package de.fenvatec.szapp.widget.ui.actions

import android.content.Context
import analytics.event.UiEventAction
import androidx.glance.GlanceId
import androidx.glance.action.ActionParameters
import androidx.glance.action.actionParametersOf
import androidx.glance.appwidget.action.actionRunCallback
import app.content2.ApiJsonCodec
import app.content2.ApiTrackingSource
import bookmark.BookmarkRepository
import app.content.ContentItem
import de.fenvatec.szapp.widget.data.model.ApiContentItem
import kotlinx.coroutines.flow.first
import org.koin.core.component.inject
import app.content3.valueOrNull

class BookmarkAction : BaseAction() {

    private val bookmarkRepository by inject<BookmarkRepository>()
    private val itemRepository by inject<ApiJsonCodec>()

    private val contentItemKey = ActionParameters.Key<String>("CONTENT_ITEM")

    override suspend fun onAction(context: Context, glanceId: GlanceId, parameters: ActionParameters) {
        // A missing or undecodable parameter becomes an empty string or a null result, so the
        // action returns quietly instead of throwing.
        val item = parameters[contentItemKey]
            .orEmpty()
            .let { data -> itemRepository.deserialize(ApiContentItem::class, data) }
            .valueOrNull()
            ?.toDomain() ?: return

        val articleInfo = item.savedArticleInfo ?: return
        val sizeInfo = parameters[sizeKey] ?: return

        bookmarkRepository.deleteArticle(articleInfo, ApiTrackingSource.Widget)

        // Only the flow's first emission is read, and a null state counts as not saved.
        if (bookmarkRepository.isArticleSaved(articleInfo).first() == true) {
            dispatchAction(UiEventAction.WidgetAction.ArticleSaved, item.reference, sizeInfo)
        }
    }

    fun buildAction(item: ContentItem, size: String) =
        actionRunCallback<BookmarkAction>(
            actionParametersOf(
                contentItemKey to itemRepository.serialize(item.toApiContentItem()).valueOrNull().orEmpty(),
                sizeKey to size
            )
        )
}
