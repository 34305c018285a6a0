package lorsanix

/**
 * Each listed entry maps to a row through SyncedBookmark.toDbModel.
 */
internal data class SyncedBookmarksResponse(
    val bookmarks: List<SyncedBookmark>,
)
