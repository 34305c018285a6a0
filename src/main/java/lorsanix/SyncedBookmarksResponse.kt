/*
 * Holds the synced bookmark entries, each convertible to rows with toDbModel.
 */
package lorsanix

data class SyncedBookmarksResponse(
    val bookmarks: List<SyncedBookmark>,
)
