/*
 * Room database implementation for the saved_topics table, handing out one TopicsDaoImpl per
 * database instance. createOpenHelper wires a TopicsOpenHelperCallback, given this object, into a
 * RoomOpenHelper, and the configured factory builds the SQLite helper. The static accessors expose
 * the protected callback list, the database field and the tracker setup outside the class. Changes
 * to saved_topics are what the invalidation tracker reports. No auto migrations or type converters
 * are declared.
 */
package de.fenvatec.szapp.ixdavio.data.source;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.topics.TopicsDao;
import app.topics.TopicsDaoImpl;
import topics.TopicsOpenHelperCallback;

public final class TopicsDatabase_Impl extends TopicsDatabase {
    public volatile TopicsDaoImpl _topicDao;

    /**
     * getCallbacks, getCallbackList and getRegisteredCallbacks all return the same mCallbacks
     * field itself, so a change made through any of them affects the database.
     */
    public static List getCallbacks(TopicsDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCallbackList(TopicsDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    /**
     * Replaces mDatabase directly, with no checks.
     */
    public static void setDatabase(TopicsDatabase_Impl impl, SupportSQLiteDatabase database) {
        impl.mDatabase = database;
    }

    public static List getRegisteredCallbacks(TopicsDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static void initInvalidationTracker(TopicsDatabase_Impl impl, SupportSQLiteDatabase database) {
        impl.internalInitInvalidationTracker(database);
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // RoomOpenHelper receives the two strings as the schema identity it checks when the file
        // is opened.
        SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new TopicsOpenHelperCallback(this),
                "5dffef9f2171f4c8a371b4b755e6ec6d", "9f937558ec41a56ceedc9f6844418d7f");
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
        // Empty shadow-table and view maps mean only saved_topics itself is tracked.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "saved_topics");
    }

    @Override
    public final List<Migration> getAutoMigrations(
            Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        // No auto migrations are registered, and the spec map is not read.
        final List<Migration> _autoMigrations = new ArrayList<Migration>();
        return _autoMigrations;
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread before any database work starts.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The delete runs inside a transaction, so a failure leaves the table as it was.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `saved_topics`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint writes the changes into the main
            // file. The cursor is closed at once because only the side effect is wanted.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot VACUUM inside a transaction, so VACUUM is skipped while the caller
            // still holds an outer one.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        // The DAO needs no type converters, hence the empty list.
        _typeConvertersMap.put(TopicsDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final TopicsDao topicDao() {
        // Double-checked locking on the volatile field. The first call creates the DAO under the
        // lock, later calls return it without locking, and at most one instance exists per
        // database object.
        if (this._topicDao != null) {
            return _topicDao;
        } else {
            synchronized(this) {
                if(_topicDao == null) {
                    _topicDao = new TopicsDaoImpl(this);
                }
                return _topicDao;
            }
        }
    }
}
