/*
 * Adapts an optional migration state holder into a migration handle, and separately inspects
 * bookmark storage to judge whether saved articles still hold network URLs.
 */
package migration

import android.webkit.URLUtil
import app.migration.core.MigrationHandle
import app.migration.core.MigrationHandle.MigrationState
import app.migration.core.MigrationStateHolder
import bookmark.BookmarkRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

internal class MigrationModuleImpl(
    private val migrationSubModule: MigrationStateHolder?,
    private val savedArticlesModule: BookmarkRepository,
) : MigrationHandle {

    /**
     * Without a holder the state is a single Finished emission, so observers see the migration as
     * already done.
     */
    override val state: Flow<MigrationState> =
        migrationSubModule?.state ?: flowOf(MigrationState.Finished)

    override fun run() {
        // Does nothing when no holder was supplied.
        migrationSubModule?.startMigration()
    }

    // True if any saved article id is still a network URL.
    override suspend fun awaitCompletion() =
        savedArticlesModule.getArticleIds().map { it.any { s -> URLUtil.isNetworkUrl(s) } }.first()
}
