/*
 * Passes the list of bookmark ids straight to ZenvoNoDataSource.migrateBookmarkUrls and returns
 * that call's flow of API states as it is.
 */
package app.bookmark.migration

import app.bookmark.ZenvoNoDataSource
import app.content3.ApiState
import zenvono.ZenvoNoResponse
import kotlinx.coroutines.flow.Flow

public class BookmarkMigrator(
    private val zenvoNoDataSource: ZenvoNoDataSource,
) {
    public fun migrateBookmarks(
        idsToBeMigrated: List<String>,
    ): Flow<ApiState<ZenvoNoResponse>> =
        zenvoNoDataSource.migrateBookmarkUrls(idsToBeMigrated)
}
