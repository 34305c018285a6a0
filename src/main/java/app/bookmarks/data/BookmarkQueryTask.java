package app.bookmarks.data;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

/**
 * Runs a bookmarks query for a Flow. Kind 2 maps the rows to DbBookmark, kind 3 reads one nullable
 * number, kind 5 reads one EXISTS flag.
 */
public final class BookmarkQueryTask implements Callable<Object> {
    public final BookmarkDao dao;
    public final RoomSQLiteQuery query;
    public final int kind;

    public BookmarkQueryTask(BookmarkDao bookmarkDao, RoomSQLiteQuery query, int kind) {
        this.dao = bookmarkDao;
        this.query = query;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);
        try {
            switch (this.kind) {
            case 3:
                // MAX(syncedAt): null when no bookmark has been synced.
                return cursor.moveToFirst() && !cursor.isNull(0) ? Long.valueOf(cursor.getLong(0)) : null;
            case 5: {
                boolean exists = cursor.moveToFirst() && !cursor.isNull(0) && cursor.getInt(0) != 0;
                return Boolean.valueOf(exists);
            }
            default:
                return new SavedArticleRowMapper(this.dao, this.query, this.dao.database, new String[]{"bookmarks"}, 0).convertRows(cursor);
            }
        } finally {
            cursor.close();
        }
    }
}
