/*
 * Runs a Room query against the bookmark DAO's database and returns the first column of every row
 * as a list of strings.
 */
package app.bookmarks.data;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads the first column of every row as an id.
 */
public final class BookmarkIdsCallable implements Callable<List<String>> {
    public final BookmarkDao dao;
    public final RoomSQLiteQuery query;
    public final int kind;

    public BookmarkIdsCallable(BookmarkDao bookmarkDao, RoomSQLiteQuery query, int kind) {
        this.dao = bookmarkDao;
        this.query = query;
        this.kind = kind;
    }

    @Override
    public final List<String> call() {
        // The false flag runs the query outside a transaction, with no cancellation signal; the
        // finally block closes the cursor even when reading fails.
        Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);
        try {
            // Sized to the row count, so an empty result gives an empty list rather than null.
            List<String> ids = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(0));
            }
            return ids;
        } finally {
            cursor.close();
        }
    }
}
