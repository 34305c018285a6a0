package app.bookmarks.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Transaction
import de.fenvatec.szapp.news.savedarticles.impl.data.source.impl.model.DbBookmark

@Dao
internal interface BookmarksDao {

    @Insert
    suspend fun insert(bookmarks: List<DbBookmark>)

    @Delete
    suspend fun delete(bookmarks: List<DbBookmark>)

    /** Stores [requestedAdd], then removes [requestedDelete]. */
    @Transaction
    suspend fun updateSyncedAddedDeleted(
        requestedAdd: List<DbBookmark>,
        requestedDelete: List<DbBookmark>,
    ) {
        // Both calls run in one transaction. A bookmark in both lists ends up deleted because
        // delete runs last.
        this.insert(requestedAdd)
        this.delete(requestedDelete)
    }
}
