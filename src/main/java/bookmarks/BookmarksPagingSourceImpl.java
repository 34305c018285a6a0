/*
 * Stores read articles in the read_articles table and runs each call as a suspend function through
 * CoroutinesRoom. Writes go through Room's transaction path and wrap their statement in an
 * explicit transaction. Reads acquire a pooled RoomSQLiteQuery and release it together with the
 * cursor. The upsert binder and the two maintenance statements are built once in the constructor
 * on the same database and reused by every call. insertCappedBookmark runs the superclass logic
 * inside one Room transaction, and pagingSource hands the newest-first query to a row mapper that
 * is returned as the PagingSource.
 */
package bookmarks;

import android.database.Cursor;

import androidx.paging.PagingSource;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.bookmarks.data.BookmarksPagingSource;
import app.bookmarks.data.MaintenanceStatement;
import app.bookmarks.data.SavedArticleRowMapper;
import app.bookmarks.data.UpsertStatementBinder;

import de.fenvatec.szapp.news.savedarticles.impl.data.source.db.BookmarksDatabase_Impl;
import de.fenvatec.szapp.news.savedarticles.impl.data.source.impl.model.DbBookmarkJson;
import de.fenvatec.szapp.news.savedarticles.impl.data.source.impl.model.DbReadArticle;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room implementation of the read_articles DAO. The binders and the row mapper get this DAO as
 * owner and read converters through it.
 */
public final class BookmarksPagingSourceImpl extends BookmarksPagingSource {
    public final BookmarksDatabase_Impl database;
    public final UpsertStatementBinder upsertAdapter;
    public final MaintenanceStatement deleteOldestStatement;
    public final MaintenanceStatement deleteAllStatement;
    public final DbBookmarkJson converters = new DbBookmarkJson();

    /**
     * All three statement holders share this database; deleteOldestStatement is the only one that
     * gets an argument bound (see deleteOldest).
     */
    public BookmarksPagingSourceImpl(BookmarksDatabase_Impl bookmarksDatabase_Impl) {
        this.database = bookmarksDatabase_Impl;
        this.upsertAdapter = new UpsertStatementBinder(this, bookmarksDatabase_Impl, 1);
        this.deleteOldestStatement = new MaintenanceStatement(bookmarksDatabase_Impl, 1);
        this.deleteAllStatement = new MaintenanceStatement(bookmarksDatabase_Impl, 2);
    }

    @Override
    public Object insert(DbReadArticle dbBookmark, Continuation<? super Unit> continuation) {
        // The true flag runs this as a write in a transaction context. The upsert commits only if
        // it returns without throwing, because otherwise endTransaction runs without
        // setTransactionSuccessful and rolls it back.
        return CoroutinesRoom.execute(this.database, true, () -> {
            this.database.beginTransaction();
            try {
                this.upsertAdapter.insert(dbBookmark);
                this.database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                this.database.endTransaction();
            }
        }, continuation);
    }

    @Override
    public Object count(Continuation<? super Integer> continuation) {
        // A COUNT query on an empty table still returns one row holding 0, and the fallback 0
        // covers a cursor with no row.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM read_articles", 0);
        // The cancellation signal lets Room abort the query if the calling coroutine is cancelled.
        // The finally block closes the cursor and returns the pooled query even when reading
        // fails.
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), () -> {
            Cursor cursor = DBUtil.query(this.database, query, false, null);
            try {
                return Integer.valueOf(cursor.moveToFirst() ? cursor.getInt(0) : 0);
            } finally {
                cursor.close();
                query.release();
            }
        }, continuation);
    }

    @Override
    public Object deleteOldest(int count, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, () -> {
            SupportSQLiteStatement statement = this.deleteOldestStatement.acquire();
            // SQLite counts parameters from 1, so count fills the statement's single placeholder.
            statement.bindLong(1, count);
            try {
                this.database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    this.database.endTransaction();
                }
            } finally {
                // Releasing the statement in the outer finally returns it to its holder even if
                // the update or the transaction throws.
                this.deleteOldestStatement.release(statement);
            }
        }, continuation);
    }

    @Override
    public Object deleteAll(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, () -> {
            SupportSQLiteStatement statement = this.deleteAllStatement.acquire();
            try {
                this.database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    this.database.endTransaction();
                }
            } finally {
                this.deleteAllStatement.release(statement);
            }
        }, continuation);
    }

    @Override
    public Object insertCappedBookmark(DbReadArticle dbBookmark, int limit, Continuation<? super Unit> continuation) {
        // withTransaction puts every database call made by the superclass method into one
        // transaction, so those calls commit or roll back together.
        return RoomDatabaseKt.withTransaction(this.database,
                (Continuation<? super Unit> transaction) -> super.insertCappedBookmark(dbBookmark, limit, transaction),
                continuation);
    }

    @Override
    public Object getBookmarks(Continuation continuation) {
        // DISTINCT removes duplicate rows before convertRows turns the whole cursor into the
        // result.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT DISTINCT *  FROM read_articles", 0);
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), () -> {
            Cursor cursor = DBUtil.query(this.database, query, false, null);
            try {
                return new SavedArticleRowMapper(this, query, this.database, new String[]{"read_articles"}, 1).convertRows(cursor);
            } finally {
                cursor.close();
                query.release();
            }
        }, continuation);
    }

    @Override
    public PagingSource pagingSource() {
        // The query is not released here; it is passed to the returned mapper, and its rows come
        // with the newest addedAt first.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM read_articles ORDER BY addedAt DESC", 0);
        return new SavedArticleRowMapper(this, query, this.database, new String[]{"read_articles"}, 1);
    }
}
