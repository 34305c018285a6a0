/*
 * Inserts one list and then deletes another within a single database transaction, using the
 * database and the two adapters of the given BookmarkDao; returning Unit lets it run as a
 * Callable.
 */
package app.bookmarks.data;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Stores the first list, then deletes the second, in one transaction (BookmarksDao.replaceAll).
 */
public final class ReplaceAllTransaction implements Callable<Unit> {
    public final BookmarkDao dao;
    public final List toInsert;
    public final List toDelete;

    public ReplaceAllTransaction(BookmarkDao bookmarkDao, List toInsert, List toDelete) {
        this.dao = bookmarkDao;
        this.toInsert = toInsert;
        this.toDelete = toDelete;
    }

    @Override
    public final Unit call() {
        this.dao.database.beginTransaction();
        try {
            this.dao.upsertAdapter.insert(this.toInsert);
            this.dao.deleteAdapter.handleMultiple(this.toDelete);
            // Reached only if both writes returned; if either throws, endTransaction runs without
            // this mark and neither write is committed.
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
        }
    }
}
