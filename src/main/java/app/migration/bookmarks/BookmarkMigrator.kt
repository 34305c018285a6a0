/*
 * Declares one suspending bookmark migration call, run from a coroutine.
 */
package app.migration.bookmarks

interface BookmarkMigrator {

    suspend fun migrateBookmarks()
}
