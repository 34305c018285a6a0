/*
 * Room access to the read_articles table, kept as a capped history. insertCappedBookmark adds a
 * row and trims the oldest rows by addedAt in one transaction, while pagingSource and getBookmarks
 * read the rows back.
 */
package app.bookmarks.data

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import de.fenvatec.szapp.news.savedarticles.impl.data.source.impl.model.DbReadArticle

@Dao
abstract class BookmarksPagingSource {
    @Insert
    abstract suspend fun insert(dbBookmark: DbReadArticle)

    @Query("SELECT COUNT(*) FROM read_articles")
    abstract suspend fun count(): Int

    @Query("DELETE FROM read_articles")
    abstract suspend fun deleteAll()

    /** Removes the oldest rows so that only the newest [count] remain. */
    @Query(
        "DELETE FROM read_articles WHERE id NOT IN " +
            "(SELECT id FROM read_articles ORDER BY addedAt DESC LIMIT :count)",
    )
    /**
     * With count 3 and five rows, the two rows with the smallest addedAt are deleted; a count of 0
     * empties the table, because the subquery then returns no ids.
     */
    abstract suspend fun deleteOldest(count: Int)

    /**
     * Inserts [dbBookmark], then trims the table to [limit] rows via [deleteOldest].
     */
    @Transaction
    open suspend fun insertCappedBookmark(dbBookmark: DbReadArticle, limit: Int) {
        // Trimming after the insert makes the new row count toward limit.
        this.insert(dbBookmark)
        this.deleteOldest(limit)
    }

    @Query("SELECT DISTINCT *  FROM read_articles")
    abstract suspend fun getBookmarks(): List<DbReadArticle>

    @Query("SELECT * FROM read_articles ORDER BY addedAt DESC")
    abstract fun pagingSource(): PagingSource<Int, DbReadArticle>
}
