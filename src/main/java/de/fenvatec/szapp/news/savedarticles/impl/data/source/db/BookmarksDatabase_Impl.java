/*
 * Room database implementation for the bookmarks and read_articles tables, exposing two DAOs that
 * are each created once on demand. bookmarkDao serves a BookmarkDao and savedArticleDao serves a
 * BookmarksPagingSourceImpl. createOpenHelper wires a BookmarksOpenHelperCallback, given this
 * object, into a RoomOpenHelper, and the configured factory builds the SQLite helper. The static
 * accessors expose the protected callback list, the database field and the tracker setup outside
 * the class. clearAllTables empties both tables together.
 */
package de.fenvatec.szapp.news.savedarticles.impl.data.source.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.bookmarks.data.BookmarkDao;
import app.bookmarks.data.BookmarksDao;
import app.bookmarks.data.BookmarksOpenHelperCallback;
import app.bookmarks.data.BookmarksPagingSource;
import bookmarks.BookmarksPagingSourceImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import migrations.AutoMigration;

public final class BookmarksDatabase_Impl extends BookmarksDatabase {
    /**
     * Both DAO fields start null, are filled on first use, and are guarded by the same lock on
     * this.
     */
    public volatile BookmarksPagingSourceImpl _savedArticleDao;

    public volatile BookmarkDao _bookmarkDao;

    /**
     * The three callback getters return the same mCallbacks field, not separate lists.
     */
    public static List getCallbacks(BookmarksDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCallbackList(BookmarksDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    /**
     * Overwrites mDatabase without any check.
     */
    public static void setDatabase(BookmarksDatabase_Impl impl, SupportSQLiteDatabase database) {
        impl.mDatabase = database;
    }

    public static List getRegisteredCallbacks(BookmarksDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static void initInvalidationTracker(BookmarksDatabase_Impl impl, SupportSQLiteDatabase database) {
        impl.internalInitInvalidationTracker(database);
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // RoomOpenHelper takes these two strings as the schema identity checked when the file
        // opens.
        SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new BookmarksOpenHelperCallback(this),
                "23fab277f2090185f7f1757fdf1735f8", "c42c378e6d63ae56815cef8c3a9c8706");
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(_openCallback)
                .build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Both tables are tracked, so a change to either one notifies observers registered for
        // that table.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "bookmarks", "read_articles");
    }

    @Override
    public final void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction, so either both tables are emptied or neither is.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `bookmarks`");
            _db.execSQL("DELETE FROM `read_articles`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint runs after the transaction ends, writing both deletions into the main
            // file. Its cursor is closed at once.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction in SQLite, so it is skipped when an outer
            // transaction is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final List<Migration> getAutoMigrations(
            Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        final List<Migration> _autoMigrations = new ArrayList<Migration>();
        // One migration, built from 5, 6 and 6, is the only entry; the spec map is not used.
        _autoMigrations.add(new AutoMigration(5, 6, 6));
        return _autoMigrations;
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        // Each DAO type maps to an empty list, meaning neither needs type converters.
        _typeConvertersMap.put(BookmarksDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(BookmarksPagingSource.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final BookmarksDao bookmarkDao() {
        // Double-checked locking: later calls read the volatile field without locking, and the
        // synchronized recheck keeps concurrent first calls to a single BookmarkDao.
        if (this._bookmarkDao != null) {
            return _bookmarkDao;
        } else {
            synchronized(this) {
                if(_bookmarkDao == null) {
                    _bookmarkDao = new BookmarkDao(this);
                }
                return _bookmarkDao;
            }
        }
    }

    @Override
    public final BookmarksPagingSource savedArticleDao() {
        // This shares the lock on this with bookmarkDao. The first creation of one DAO can
        // therefore briefly wait for the first creation of the other, while each still ends up
        // with one instance.
        if (this._savedArticleDao != null) {
            return _savedArticleDao;
        } else {
            synchronized(this) {
                if(_savedArticleDao == null) {
                    _savedArticleDao = new BookmarksPagingSourceImpl(this);
                }
                return _savedArticleDao;
            }
        }
    }
}
