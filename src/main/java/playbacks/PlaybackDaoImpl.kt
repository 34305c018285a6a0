/*
 * Reads and writes the saved_playbacks table through Room. observePlayback streams the active
 * rows. getSavedPosition reads one row's progress. savePlayback and clearPlayback each write
 * inside a transaction. Rows come back as DbEvreLia, matched by column name, with the tracking
 * JSON parsed by one TrackingMapper.
 */
package playbacks

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import app.bookmarks.data.MaintenanceStatement
import app.bookmarks.data.UpsertStatementBinder
import app.playback3.PlaybackRepository
import app.playback3.TrackingMapper
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow
import playback.saved.DbEvreLia

/**
 * The saved_playbacks queries of [PlaybackRepository], over the database LanleRioDatabase_Impl
 * passes in; written through UpsertStatementBinder and MaintenanceStatement, tracking read back from its
 * JSON (TrackingMapper).
 */
class PlaybackDaoImpl(private val db: RoomDatabase) : PlaybackRepository() {
    private val trackingMapper = TrackingMapper()
    private val upsertAdapter = UpsertStatementBinder(this, db, 2)
    private val deactivateStatement = MaintenanceStatement(db, 23)

    // The playbacks shown as active, newest first.
    override fun observePlayback(): Flow<List<DbEvreLia>> {
        // Acquired with 0 bind arguments, since the statement has no placeholders.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM saved_playbacks WHERE showInActive = 1 ORDER BY addedAt DESC", 0)
        // The table array names what the invalidation tracker watches; false runs each query
        // outside a transaction.
        return CoroutinesRoom.createFlow(db, false, arrayOf(TABLE), object : Callable<List<DbEvreLia>> {
            // use closes the cursor after every run, even if mapping throws; when no row is
            // active, the result is an empty list.
            override fun call() = db.query(query, null).use { cursor -> buildList { while (cursor.moveToNext()) add(cursor.toPlayback()) } }

            // The flow queries again on every change, so the query is released once the flow is gone.
            protected fun finalize() = query.release()
        })
    }

    // 0 for a media id never saved.
    override suspend fun getSavedPosition(mediaId: String): Long {
        // Acquired with one argument for the single placeholder.
        val query = RoomSQLiteQuery.acquire("SELECT progressInMs FROM saved_playbacks WHERE id = ?", 1)
        // Bind indexes start at 1.
        query.bindString(1, mediaId)
        return CoroutinesRoom.execute(db, false, null, Callable {
            try {
                // When no row matches, moveToFirst is false and the result is 0. id is the primary
                // key, so at most one row matches.
                db.query(query, null).use { if (it.moveToFirst()) it.getLong(0) else 0L }
            } finally {
                // Released in finally because this query is used for one run only.
                query.release()
            }
        })
    }

    override suspend fun savePlayback(dbEvreLia: DbEvreLia) {
        // true makes Room run the block as a transaction; the explicit begin and end below nest
        // inside it.
        CoroutinesRoom.execute(db, true, Callable {
            db.beginTransaction()
            try {
                upsertAdapter.insert(dbEvreLia)
                // Marked successful only after the insert returns, so an exception from the insert
                // rolls the write back at endTransaction.
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        })
    }

    // Takes the playbacks beyond the 5 newest, and those played to at least 96 %, off the active list.
    override suspend fun clearPlayback() {
        CoroutinesRoom.execute(db, true, Callable {
            // The prepared statement comes from a shared holder and goes back to it in the outer
            // finally, even if the transaction fails.
            val statement = deactivateStatement.acquire()
            try {
                db.beginTransaction()
                try {
                    // Runs a single UPDATE/DELETE with no bound values.
                    statement.executeUpdateDelete()
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
            } finally {
                deactivateStatement.release(statement)
            }
        })
    }

    /**
     * Columns are looked up by name, so a missing column throws IllegalArgumentException.
     * showInActive is stored as an integer, and any nonzero value counts as true.
     */
    private fun Cursor.toPlayback() = DbEvreLia(
        id = getString(getColumnIndexOrThrow("id")),
        addedAt = getLong(getColumnIndexOrThrow("addedAt")),
        showInActive = getInt(getColumnIndexOrThrow("showInActive")) != 0,
        title = stringOrNull("title"),
        subTitle = stringOrNull("subTitle"),
        audioUrl = stringOrNull("audioUrl"),
        imageUrl = stringOrNull("imageUrl"),
        durationInMs = getLong(getColumnIndexOrThrow("durationInMs")),
        progressInMs = getLong(getColumnIndexOrThrow("progressInMs")),
        publicationDate = stringOrNull("publicationDate"),
        tracking = stringOrNull("tracking")?.let(trackingMapper::parseTracking),
        podcastId = stringOrNull("podcastId"),
    )

    /**
     * Returns null for a NULL cell instead of reading it as text, for the nullable TEXT columns.
     */
    private fun Cursor.stringOrNull(column: String): String? =
        getColumnIndexOrThrow(column).let { if (isNull(it)) null else getString(it) }

    private companion object {
        /**
         * The table name the observing flow registers with the invalidation tracker.
         */
        const val TABLE = "saved_playbacks"
    }
}
