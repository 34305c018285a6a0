/*
 * Room access to the bookmarks table, where syncedAt marks rows the server has confirmed and a
 * deleted flag hides rows from the visible lists. Saves and removals arrive through insert,
 * insertBookmark or replaceAll. observeUnsynced supplies the rows still waiting for the server,
 * and cleanupStatement drops confirmed rows afterwards.
 */
package app.bookmarks.data

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import de.fenvatec.szapp.news.savedarticles.impl.data.source.impl.model.DbBookmark
import kotlinx.coroutines.flow.Flow

@Dao
interface BookmarksDao {

    @Insert
    suspend fun insert(bookmarks: List<DbBookmark>)

    @Delete
    suspend fun delete(bookmarks: List<DbBookmark>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertBookmark(dbBookmark: DbBookmark)

    /**
     * IS NOT 1 counts a row whose deleted flag is NULL as present, which deleted != 1 would not.
     */
    @Query("SELECT EXISTS (SELECT * FROM bookmarks WHERE id=:id AND deleted IS NOT 1 LIMIT 1 )")
    fun existsById(id: String): Flow<Boolean>

    /**
     * Unlike the other reads, this also returns rows marked deleted.
     */
    @Query("SELECT * FROM bookmarks WHERE id IN (:ids)")
    fun queryByIds(ids: List<String>): Flow<List<DbBookmark>>

    @Query("SELECT * FROM bookmarks WHERE deleted IS NOT 1 ORDER BY addedAt DESC")
    fun observeIds(): Flow<List<DbBookmark>>

    @Query("SELECT * FROM bookmarks WHERE deleted IS NOT 1 ORDER BY addedAt DESC")
    fun buildBookmarksPagingSource(): PagingSource<Int, DbBookmark>

    /** Removes the bookmarks the server has confirmed (kept as the deleteSyncedStatement). */
    @Query("DELETE FROM bookmarks WHERE syncedAt IS NOT NULL")
    suspend fun cleanupStatement()

    /**
     * Emits null while no row has a syncedAt value.
     */
    @Query("SELECT MAX(syncedAt) FROM bookmarks")
    fun observeMaxSyncedAt(): Flow<Long?>

    /** Saved and removed bookmarks the server has not confirmed yet. */
    @Query("SELECT * FROM bookmarks WHERE syncedAt IS NULL")
    fun observeUnsynced(): Flow<List<DbBookmark>>

    /** Stores [requestedAdd], then removes [requestedDelete]. */
    @Transaction
    suspend fun replaceAll(
        requestedAdd: List<DbBookmark>,
        requestedDelete: List<DbBookmark>,
    ) {
        // Because the insert runs first, a row that is in both lists ends up removed.
        this.insert(requestedAdd)
        this.delete(requestedDelete)
    }
}
