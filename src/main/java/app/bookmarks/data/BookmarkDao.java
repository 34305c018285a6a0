/*
 * Gives coroutine callers access to the bookmarks table. Writes pass a Callable to
 * CoroutinesRoom.execute with the in-transaction flag set. Reads build a RoomSQLiteQuery and wrap
 * it in CoroutinesRoom.createFlow over the bookmarks table, so each flow queries again when that
 * table changes. The upsert binder, delete binder and maintenance statement are created once in
 * the constructor with kind 0 and share the database. The binder and the row mapper reach back
 * through this object to converters for JSON fields.
 */
package app.bookmarks.data;

import de.fenvatec.szapp.news.savedarticles.impl.data.source.db.BookmarksDatabase_Impl;
import de.fenvatec.szapp.news.savedarticles.impl.data.source.impl.model.DbBookmark;
import de.fenvatec.szapp.news.savedarticles.impl.data.source.impl.model.DbBookmarkJson;

import java.util.List;

import androidx.paging.PagingSource;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlinx.coroutines.flow.Flow;

public final class BookmarkDao implements BookmarksDao {
    public final BookmarksDatabase_Impl database;
    public final UpsertStatementBinder upsertAdapter;
    public final DeleteStatementBinder deleteAdapter;
    public final MaintenanceStatement deleteSyncedStatement;
    /**
     * UpsertStatementBinder and SavedArticleRowMapper cast their owner back to this class and use
     * this converter to turn reference, imageSource and tracking into JSON text and back.
     */
    public final DbBookmarkJson converters = new DbBookmarkJson();

    public BookmarkDao(BookmarksDatabase_Impl bookmarksDatabase_Impl) {
        this.database = bookmarksDatabase_Impl;
        // Kind 0 selects the bookmarks SQL in each helper. Only the upsert binder gets this dao as
        // owner, because its bind() reads converters from it.
        this.upsertAdapter = new UpsertStatementBinder(this, bookmarksDatabase_Impl, 0);
        this.deleteAdapter = new DeleteStatementBinder(bookmarksDatabase_Impl, 0);
        this.deleteSyncedStatement = new MaintenanceStatement(bookmarksDatabase_Impl, 0);
    }

    public final Object replaceAll(List list, List list2, Continuation continuation) {
        // The true argument makes Room run ReplaceAllTransaction inside one database transaction.
        return CoroutinesRoom.execute(this.database, true, new ReplaceAllTransaction(this, list, list2), continuation);
    }

    public final Flow queryByIds(List list) {
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("SELECT * FROM bookmarks WHERE id IN (");
        int size = list.size();
        // Appends one ? per id, so for three ids the SQL ends in IN (?,?,?) and acquire reserves
        // three bind slots.
        StringUtil.appendPlaceholders(builder, size);
        builder.append(")");
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), size);
        // Bind indexes are 1-based and follow list order, matching the placeholders appended
        // above.
        int index = 1;
        for (String id : (List<String>) list) {
            query.bindString(index, id);
            index++;
        }
        // The false flag runs the read outside a transaction. The single table name tells Room
        // which invalidation triggers a new emission.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"bookmarks"}, new BookmarkQueryTask(this, query, 2));
    }

    public final Object insertBookmark(DbBookmark dbBookmark, Continuation continuation) {
        // The single bookmark is wrapped in a one-element list so it takes the same kind-0 upsert
        // path as insert().
        return CoroutinesRoom.execute(this.database, true, new BookmarkTask(this, java.util.Collections.singletonList(dbBookmark), 0), continuation);
    }

    public final Flow existsById(String id) {
        // deleted IS NOT 1 also matches rows where deleted is NULL, which deleted = 0 would miss.
        // EXISTS yields 1 or 0.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT EXISTS (SELECT * FROM bookmarks WHERE id=? AND deleted IS NOT 1 LIMIT 1 )", 1);
        query.bindString(1, id);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"bookmarks"}, new BookmarkQueryTask(this, query, 5));
    }

    public final Object insert(List bookmarks, Continuation continuation) {
        // Kind 0 of BookmarkTask writes through INSERT OR REPLACE, so a bookmark with an existing
        // id overwrites the stored row.
        return CoroutinesRoom.execute(this.database, true, new BookmarkTask(this, bookmarks, 0), continuation);
    }

    public final Object delete(List bookmarks, Continuation continuation) {
        // Kind 1 deletes each listed bookmark by its id and resolves to the total deleted row
        // count as an Integer.
        return CoroutinesRoom.execute(this.database, true, new BookmarkTask(this, bookmarks, 1), continuation);
    }

    public final Flow observeIds() {
        // Keeps rows with deleted NULL or 0 and lists the newest addedAt first.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM bookmarks WHERE deleted IS NOT 1 ORDER BY addedAt DESC", 0);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"bookmarks"}, new BookmarkQueryTask(this, query, 2));
    }

    /** Runs the deleteSyncedStatement in a transaction. */
    public final Object cleanupStatement(Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, () -> {
            // The shared statement is released in the outer finally, so it is handed back even
            // when beginTransaction() throws.
            SupportSQLiteStatement statement = this.deleteSyncedStatement.acquire();
            try {
                this.database.beginTransaction();
                try {
                    // Kind 0 of MaintenanceStatement removes every row whose syncedAt is set and
                    // keeps bookmarks that were never synced.
                    statement.executeUpdateDelete();
                    this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    this.database.endTransaction();
                }
            } finally {
                this.deleteSyncedStatement.release(statement);
            }
        }, continuation);
    }

    public final Flow observeMaxSyncedAt() {
        // MAX skips NULLs, so unsynced rows do not count, and the single value is NULL when no row
        // has been synced.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT MAX(syncedAt) FROM bookmarks", 0);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"bookmarks"}, new BookmarkQueryTask(this, query, 3));
    }

    public final Flow observeUnsynced() {
        // The deleted column is not filtered here, so unsynced rows marked deleted are included as
        // well.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM bookmarks WHERE syncedAt IS NULL", 0);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"bookmarks"}, new BookmarkQueryTask(this, query, 2));
    }

    public final PagingSource buildBookmarksPagingSource() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM bookmarks WHERE deleted IS NOT 1 ORDER BY addedAt DESC", 0);
        // Uses the same filter and ordering as observeIds. Kind 0 makes the mapper build
        // DbBookmark rows and read converters from this dao.
        return new SavedArticleRowMapper(this, query, this.database, new String[]{"bookmarks"}, 0);
    }
}
