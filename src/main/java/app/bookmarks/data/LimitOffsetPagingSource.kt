/*
 * Pages a Room query by wrapping it in LIMIT/OFFSET, with the row offset as the page key. The
 * first load registers an invalidation observer and arranges for its removal once the source is
 * invalidated. After that, a change to any watched table invalidates the source, and Paging then
 * has to build a new one.
 */
package app.bookmarks.data

import android.database.Cursor
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Pages a Room query with LIMIT/OFFSET and invalidates itself when one of [tables] changes.
 */
abstract class LimitOffsetPagingSource<T : Any>(
    private val sourceQuery: RoomSQLiteQuery,
    private val db: RoomDatabase,
    vararg tables: String,
) : PagingSource<Int, T>() {

    private val registered = AtomicBoolean(false)
    private val observer = object : InvalidationTracker.Observer(tables) {
        override fun onInvalidated(tables: Set<String>) = invalidate()
    }

    protected abstract fun convertRows(cursor: Cursor): List<T>

    /**
     * Centres the reload on the anchor and never goes below 0: an anchor of 50 with
     * initialLoadSize 30 restarts at offset 35.
     */
    override fun getRefreshKey(state: PagingState<Int, T>): Int? =
        state.anchorPosition?.let { maxOf(0, it - state.config.initialLoadSize / 2) }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> =
        withContext(db.queryExecutor.asCoroutineDispatcher()) {
            if (registered.compareAndSet(false, true)) {
                db.invalidationTracker.addObserver(observer)
                registerInvalidatedCallback { db.invalidationTracker.removeObserver(observer) }
            }
            val offset = params.key ?: 0
            val argCount = sourceQuery.argCount
            // The source's arguments fill the first argCount slots, and limit and offset bind
            // after them; with 3 arguments, LIMIT takes slot 4 and OFFSET slot 5.
            val query = RoomSQLiteQuery.acquire("SELECT * FROM ( ${sourceQuery.sql} ) LIMIT ? OFFSET ?", argCount + 2)
            query.copyArgumentsFrom(sourceQuery)
            query.bindLong(argCount + 1, params.loadSize.toLong())
            query.bindLong(argCount + 2, offset.toLong())
            val rows = try {
                db.query(query).use { convertRows(it) }
            } finally {
                query.release()
            }
            // prevKey steps back one load size, clamped to 0, and a short page ends paging. At
            // offset 40 with loadSize 20, a full page gives prevKey 20 and nextKey 60.
            LoadResult.Page(
                data = rows,
                prevKey = if (offset == 0) null else maxOf(0, offset - params.loadSize),
                nextKey = if (rows.size < params.loadSize) null else offset + rows.size,
            )
        }
}
