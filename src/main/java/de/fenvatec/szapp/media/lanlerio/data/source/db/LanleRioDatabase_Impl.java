/*
 * Room database implementation for the saved_playbacks table, handing out a single PlaybackDaoImpl
 * as its PlaybackRepository. createOpenHelper passes a PlaybackCallback, given this object, to a
 * RoomOpenHelper, and the configured factory builds the SQLite helper. The static accessors expose
 * the protected callback list, the database field and the tracker setup outside the class. The
 * invalidation tracker reports changes to saved_playbacks, and one auto migration is declared.
 */
package de.fenvatec.szapp.media.lanlerio.data.source.db;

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

import migrations.AutoMigration;

import playbacks.PlaybackCallback;
import playbacks.PlaybackDaoImpl;
import app.playback3.PlaybackRepository;

public final class LanleRioDatabase_Impl extends LanleRioDatabase {
    public volatile PlaybackDaoImpl _playbackDao;

    /**
     * All three callback getters return the same mCallbacks field; edits through any of them
     * change the list the database uses.
     */
    public static List getCallbacks(LanleRioDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCallbackList(LanleRioDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    /**
     * Sets mDatabase directly, with no validation.
     */
    public static void setDatabase(LanleRioDatabase_Impl impl, SupportSQLiteDatabase database) {
        impl.mDatabase = database;
    }

    public static List getRegisteredCallbacks(LanleRioDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static void initInvalidationTracker(LanleRioDatabase_Impl impl, SupportSQLiteDatabase database) {
        impl.internalInitInvalidationTracker(database);
    }

    @Override
    public final PlaybackRepository playbackDao() {
        // Double-checked locking: a non-null volatile read skips the lock. Otherwise the field is
        // checked again under the lock, so concurrent first calls create only one PlaybackDaoImpl.
        if (this._playbackDao != null) {
            return _playbackDao;
        } else {
            synchronized(this) {
                if(_playbackDao == null) {
                    _playbackDao = new PlaybackDaoImpl(this);
                }
                return _playbackDao;
            }
        }
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The two strings go to RoomOpenHelper as the schema identity it verifies on open.
        SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new PlaybackCallback(this),
                "c9c0d4a11bdd5ac395d9e3eb3166fdb0", "989a2446d80082eff333211e7f078886");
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
        // With both maps empty, only saved_playbacks is watched for changes.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "saved_playbacks");
    }

    @Override
    public final List<Migration> getAutoMigrations(
            Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        final List<Migration> _autoMigrations = new ArrayList<Migration>();
        // Exactly one migration is registered, built from the values 1, 2 and 7; the spec map
        // argument is not consulted.
        _autoMigrations.add(new AutoMigration(1, 2, 7));
        return _autoMigrations;
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto migration needs a spec class, so the set is empty.
        return new HashSet<>();
    }

    @Override
    public void clearAllTables() {
        // Calling this from the main thread throws before the writable database is opened.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Deleting inside a transaction means an error leaves saved_playbacks unchanged.
            _db.execSQL("DELETE FROM `saved_playbacks`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // A full WAL checkpoint after the transaction flushes the deletion into the main file.
            // The returned cursor is closed immediately.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM is refused by SQLite inside a transaction, so it runs only when no outer
            // transaction is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        // The repository class is listed with an empty list, meaning it requires no type
        // converters.
        _typeConvertersMap.put(PlaybackRepository.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }
}
