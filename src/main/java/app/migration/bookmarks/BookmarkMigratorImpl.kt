/*
 * Reads the stored article ids once, keeps the network URLs and sends them to a migration service.
 * It then writes the returned id-to-reference pairs back into the same bookmark repository. The
 * inner collector handles each state the service flow emits: success syncs, failure logs and
 * loading is ignored.
 */
package app.migration.bookmarks

import android.webkit.URLUtil
import app.logging.LoggerProvider
import app.bookmark.migration.BookmarkMigrator as ZenvoNoRepository
import app.content3.ApiState
import app.content3.Failure
import app.content3.LoadingState
import app.content3.Success
import bookmark.BookmarkRepository
import zenvono.ZenvoNoResponse
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

class BookmarkMigratorImpl(
    private val zenvoNoRepository: ZenvoNoRepository,
    private val savedArticlesModule: BookmarkRepository
) : BookmarkMigrator {
    override suspend fun migrateBookmarks() {
        // first takes the ids stored now. Only http and https ids are kept, and an empty list is
        // still sent.
        savedArticlesModule.getArticleIds()
            .first()
            .filter { URLUtil.isNetworkUrl(it) }
            .let { bookmarkUrls ->
                zenvoNoRepository
                    .migrateBookmarks(bookmarkUrls)
                    .collect(BookmarkUrlCollector())
            }
    }

    private inner class BookmarkUrlCollector : FlowCollector<ApiState<ZenvoNoResponse>> {
        override suspend fun emit(value: ApiState<ZenvoNoResponse>) {
            when (value) {
                is Success -> {
                    // associate keeps the last reference when two items share a legacyId, so each
                    // legacy id maps to one reference.
                    savedArticlesModule.syncBookmarks(
                        bookmarks = value.data.items.associate { it.legacyId to it.reference }
                    )
                }

                is Failure -> {
                    val error = value.error
                    // The tag joins this class name with the name of the method that built the
                    // Throwable, or null if the trace is empty.
                    LoggerProvider.logger.error(
                        "failed to migrate bookmark urls",
                        error,
                        "${BookmarkMigratorImpl::class.simpleName}.${Throwable().stackTrace.getOrNull(0)?.methodName}"
                    )
                }

                is LoadingState -> Unit
            }
        }
    }
}
