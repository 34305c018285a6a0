/*
 * Room open-helper delegate for a schema at version 6 that holds the bookmarks and read_articles
 * tables. createAllTables and dropAllTables create or remove both tables. onOpen passes the
 * connection to setDatabase and initInvalidationTracker on the database class before notifying
 * callbacks. onValidateSchema compares each live table with a hand-built TableInfo. Three callback
 * lists come from separate static accessors on the database class, and each is skipped when it is
 * null.
 */
package app.bookmarks.data;

import de.fenvatec.szapp.news.savedarticles.impl.data.source.db.BookmarksDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class BookmarksOpenHelperCallback extends RoomOpenHelper.Delegate {
    public final BookmarksDatabase_Impl database;

    public BookmarksOpenHelperCallback(BookmarksDatabase_Impl bookmarksDatabase_Impl) {
        // Room compares this version with the one stored in the database file to decide whether
        // migrations must run.
        super(6);
        this.database = bookmarksDatabase_Impl;
    }

    @Override
    public final void createAllTables(SupportSQLiteDatabase db) {
        // id is the only primary key. syncedAt and deleted are nullable INTEGERs, so deleted holds
        // whatever UpsertStatementBinder writes: NULL, 0 or 1. reference, imageSource and tracking
        // store JSON text.
        db.execSQL("CREATE TABLE IF NOT EXISTS `bookmarks` (`id` TEXT NOT NULL, `addedAt` INTEGER NOT NULL, `syncedAt` INTEGER, `deleted` INTEGER, `reference` TEXT NOT NULL, `byline` TEXT, `headline` TEXT NOT NULL, `kicker` TEXT, `imageSource` TEXT, `tracking` TEXT, PRIMARY KEY(`id`))");
        // Uses the bookmarks columns without syncedAt and deleted, so read articles carry no sync
        // or deletion state.
        db.execSQL("CREATE TABLE IF NOT EXISTS `read_articles` (`id` TEXT NOT NULL, `addedAt` INTEGER NOT NULL, `reference` TEXT NOT NULL, `byline` TEXT, `headline` TEXT NOT NULL, `kicker` TEXT, `imageSource` TEXT, `tracking` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Room reads this row on later opens to check the schema identity, so the hash has to stay
        // consistent with the table definitions above and in onValidateSchema.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '23fab277f2090185f7f1757fdf1735f8')");
    }

    @Override
    public final void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `bookmarks`");
        db.execSQL("DROP TABLE IF EXISTS `read_articles`");
        // Destructive-migration callbacks run only after both tables are dropped, so they see the
        // emptied database.
        List list = BookmarksDatabase_Impl.getCallbacks(this.database);
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                ((RoomDatabase.Callback) it.next()).onDestructiveMigration(db);
            }
        }
    }

    @Override
    public final void onCreate(SupportSQLiteDatabase db) {
        List list = BookmarksDatabase_Impl.getCallbackList(this.database);
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                ((RoomDatabase.Callback) it.next()).onCreate(db);
            }
        }
    }

    @Override
    public final void onOpen(SupportSQLiteDatabase db) {
        BookmarksDatabase_Impl bookmarksDatabase_Impl = this.database;
        // These two calls come before the callback loop, so their work is finished before any
        // callback's onOpen runs.
        BookmarksDatabase_Impl.setDatabase(bookmarksDatabase_Impl, db);
        BookmarksDatabase_Impl.initInvalidationTracker(bookmarksDatabase_Impl, db);
        List list = BookmarksDatabase_Impl.getRegisteredCallbacks(bookmarksDatabase_Impl);
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                ((RoomDatabase.Callback) it.next()).onOpen(db);
            }
        }
    }

    @Override
    public final void onPreMigrate(SupportSQLiteDatabase db) {
    }

    @Override
    public final void onPostMigrate(SupportSQLiteDatabase db) {
        // Removes full-text-search sync triggers after a migration. The tables created above
        // declare no FTS tables.
        DBUtil.dropFtsSyncTriggers(db);
    }

    // Compares the expected table schemas with the ones found in the database.
    @Override
    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // The Column arguments are name, type, notNull, primary-key position, default value and
        // origin. id has position 1 and every other column has 0, and the capacity of 10 equals
        // the number of bookmarks columns.
        HashMap map = new HashMap(10);
        map.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        map.put("addedAt", new TableInfo.Column("addedAt", "INTEGER", true, 0, null, 1));
        map.put("syncedAt", new TableInfo.Column("syncedAt", "INTEGER", false, 0, null, 1));
        map.put("deleted", new TableInfo.Column("deleted", "INTEGER", false, 0, null, 1));
        map.put("reference", new TableInfo.Column("reference", "TEXT", true, 0, null, 1));
        map.put("byline", new TableInfo.Column("byline", "TEXT", false, 0, null, 1));
        map.put("headline", new TableInfo.Column("headline", "TEXT", true, 0, null, 1));
        map.put("kicker", new TableInfo.Column("kicker", "TEXT", false, 0, null, 1));
        map.put("imageSource", new TableInfo.Column("imageSource", "TEXT", false, 0, null, 1));
        map.put("tracking", new TableInfo.Column("tracking", "TEXT", false, 0, null, 1));
        // Empty foreign-key and index sets: TableInfo.equals compares those too, so a live table
        // carrying an extra index or foreign key counts as a mismatch.
        TableInfo expectedBookmarks = new TableInfo("bookmarks", map, new HashSet(0), new HashSet(0));
        TableInfo foundBookmarks = TableInfo.read(db, "bookmarks");
        // bookmarks is checked first, and a mismatch returns before read_articles is read at all.
        if (!expectedBookmarks.equals(foundBookmarks)) {
            // The message names the entity class and prints both the expected and the found
            // TableInfo. Room fails the open with this text when valid is false.
            return new RoomOpenHelper.ValidationResult(false, "bookmarks(de.fenvatec.szapp.news.savedarticles.impl.data.source.impl.model.DbBookmark).\n Expected:\n" + expectedBookmarks + "\n Found:\n" + foundBookmarks);
        }
        HashMap map2 = new HashMap(8);
        map2.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        map2.put("addedAt", new TableInfo.Column("addedAt", "INTEGER", true, 0, null, 1));
        map2.put("reference", new TableInfo.Column("reference", "TEXT", true, 0, null, 1));
        map2.put("byline", new TableInfo.Column("byline", "TEXT", false, 0, null, 1));
        map2.put("headline", new TableInfo.Column("headline", "TEXT", true, 0, null, 1));
        map2.put("kicker", new TableInfo.Column("kicker", "TEXT", false, 0, null, 1));
        map2.put("imageSource", new TableInfo.Column("imageSource", "TEXT", false, 0, null, 1));
        map2.put("tracking", new TableInfo.Column("tracking", "TEXT", false, 0, null, 1));
        TableInfo expectedReadArticles = new TableInfo("read_articles", map2, new HashSet(0), new HashSet(0));
        TableInfo foundReadArticles = TableInfo.read(db, "read_articles");
        // A valid result with a null message comes back only when both tables match.
        if (expectedReadArticles.equals(foundReadArticles)) {
            return new RoomOpenHelper.ValidationResult(true, null);
        }
        return new RoomOpenHelper.ValidationResult(false, "read_articles(de.fenvatec.szapp.news.savedarticles.impl.data.source.impl.model.DbReadArticle).\n Expected:\n" + expectedReadArticles + "\n Found:\n" + foundReadArticles);
    }
}
