package app.bookmarks.data;

import kotlin.Unit;

import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;

/**
 * Kind 0 upserts the list and returns Unit. Any other kind deletes the listed bookmarks and
 * returns the affected row count.
 */
public final class BookmarkTask implements Callable {
    public final int kind;
    public final BookmarkDao dao;
    public final List ids;

    public BookmarkTask(BookmarkDao bookmarkDao, List list, int kind) {
        this.kind = kind;
        this.dao = bookmarkDao;
        this.ids = list;
    }

    // Kind 0 upserts the list, any other kind deletes it and returns the affected row count.
    @Override
    public final Object call() {
        switch (this.kind) {
        case 0: {
            RoomDatabase database = this.dao.database;
            database.beginTransaction();
            try {
                this.dao.upsertAdapter.insert(this.ids);
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                // In finally, so endTransaction() also runs when the adapter throws, and setTransactionSuccessful() is then skipped.
                database.endTransaction();
            }
        }
        default: {
            RoomDatabase database2 = this.dao.database;
            database2.beginTransaction();
            try {
                int deletedCount = this.dao.deleteAdapter.handleMultiple(this.ids);
                database2.setTransactionSuccessful();
                return Integer.valueOf(deletedCount);
            } finally {
                database2.endTransaction();
            }
        }
        }
    }
}
