package app.bookmarks.data;

import Hm.J_2;

import java.util.List;
import java.util.concurrent.Callable;

import o4.w_2;

/**
 * Kind 0 upserts the list and returns J_2.a. Any other kind deletes the listed bookmarks and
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
            w_2 database = this.dao.database;
            database.e();
            try {
                this.dao.upsertAdapter.j(this.ids);
                database.E();
                return J_2.a;
            } finally {
                // In finally, so i() also runs when the adapter throws, and E() is then skipped.
                database.i();
            }
        }
        default: {
            w_2 database2 = this.dao.database;
            database2.e();
            try {
                int deletedCount = this.dao.deleteAdapter.k(this.ids);
                database2.E();
                return Integer.valueOf(deletedCount);
            } finally {
                database2.i();
            }
        }
        }
    }
}
