package app.bookmarks.data;

import de.fenvatec.szapp.news.savedarticles.impl.data.source.db.BookmarksDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import o4.w_2;
import o4.z_2;

public final class BookmarksOpenHelperCallback extends z_2.b_2 {
    public final BookmarksDatabase_Impl database;

    public BookmarksOpenHelperCallback(BookmarksDatabase_Impl bookmarksDatabase_Impl) {
        super(6);
        this.database = bookmarksDatabase_Impl;
    }

    @Override
    public final void a(v4.g_2 db) {
        // These definitions must match the expected schemas in g() and the column lists in the
        // binders and mapper. A change to one needs the same change in the others.
        app.mellalix.A("CREATE TABLE IF NOT EXISTS `bookmarks` (`id` TEXT NOT NULL, `addedAt` INTEGER NOT NULL, `syncedAt` INTEGER, `deleted` INTEGER, `reference` TEXT NOT NULL, `byline` TEXT, `headline` TEXT NOT NULL, `kicker` TEXT, `imageSource` TEXT, `tracking` TEXT, PRIMARY KEY(`id`))");
        app.mellalix.A("CREATE TABLE IF NOT EXISTS `read_articles` (`id` TEXT NOT NULL, `addedAt` INTEGER NOT NULL, `reference` TEXT NOT NULL, `byline` TEXT, `headline` TEXT NOT NULL, `kicker` TEXT, `imageSource` TEXT, `tracking` TEXT, PRIMARY KEY(`id`))");
        app.mellalix.A("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        app.mellalix.A("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '23fab277f2090185f7f1757fdf1735f8')");
    }

    @Override
    public final void b(v4.g_2 db) {
        // Both tables are dropped before the destructive-migration callbacks run, so the callbacks
        // see the database without them.
        app.mellalix.A("DROP TABLE IF EXISTS `bookmarks`");
        app.mellalix.A("DROP TABLE IF EXISTS `read_articles`");
        List list = BookmarksDatabase_Impl.callbacksForDestructiveMigration(this.database);
        // A null callback list means nothing is notified.
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                ((w_2.b_2) it.next()).b(db);
            }
        }
    }

    @Override
    public final void c(v4.g_2 db) {
        List list = BookmarksDatabase_Impl.callbacksForCreate(this.database);
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                ((w_2.b_2) it.next()).a(db);
            }
        }
    }

    @Override
    public final void d(v4.g_2 db) {
        BookmarksDatabase_Impl bookmarksDatabase_Impl = this.database;
        // The open database is registered before x(db) and before the open callbacks, so both can
        // rely on it.
        BookmarksDatabase_Impl.setOpenDatabase(bookmarksDatabase_Impl, db);
        bookmarksDatabase_Impl.x(db);
        List list = BookmarksDatabase_Impl.callbacksForOpen(bookmarksDatabase_Impl);
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                ((w_2.b_2) it.next()).c(db);
            }
        }
    }

    @Override
    public final void e(v4.g_2 db) {
    }

    @Override
    public final void f(v4.g_2 db) {
        s4.b_2.b(db);
    }

    // Compares the expected table schemas with the ones found in the database.
    @Override
    public final z_2.c_2 g(v4.g_2 db) {
        // Expected schemas compare name, type, NOT NULL and primary-key position, where id alone
        // is position 1. The first mismatch returns immediately, so read_articles is checked only
        // when bookmarks matches.
        HashMap map = new HashMap(10);
        map.put("id", new s4.f_2.a_2("id", "TEXT", true, 1, null, 1));
        map.put("addedAt", new s4.f_2.a_2("addedAt", "INTEGER", true, 0, null, 1));
        map.put("syncedAt", new s4.f_2.a_2("syncedAt", "INTEGER", false, 0, null, 1));
        map.put("deleted", new s4.f_2.a_2("deleted", "INTEGER", false, 0, null, 1));
        map.put("reference", new s4.f_2.a_2("reference", "TEXT", true, 0, null, 1));
        map.put("byline", new s4.f_2.a_2("byline", "TEXT", false, 0, null, 1));
        map.put("headline", new s4.f_2.a_2("headline", "TEXT", true, 0, null, 1));
        map.put("kicker", new s4.f_2.a_2("kicker", "TEXT", false, 0, null, 1));
        map.put("imageSource", new s4.f_2.a_2("imageSource", "TEXT", false, 0, null, 1));
        map.put("tracking", new s4.f_2.a_2("tracking", "TEXT", false, 0, null, 1));
        s4.f_2 expectedBookmarks = new s4.f_2("bookmarks", map, new HashSet(0), new HashSet(0));
        s4.f_2 foundBookmarks = s4.f_2.a(db, "bookmarks");
        if (!expectedBookmarks.equals(foundBookmarks)) {
            return new z_2.c_2(false, "bookmarks(de.fenvatec.szapp.news.savedarticles.impl.data.source.impl.model.DbBookmark).\n Expected:\n" + expectedBookmarks + "\n Found:\n" + foundBookmarks);
        }
        HashMap map2 = new HashMap(8);
        map2.put("id", new s4.f_2.a_2("id", "TEXT", true, 1, null, 1));
        map2.put("addedAt", new s4.f_2.a_2("addedAt", "INTEGER", true, 0, null, 1));
        map2.put("reference", new s4.f_2.a_2("reference", "TEXT", true, 0, null, 1));
        map2.put("byline", new s4.f_2.a_2("byline", "TEXT", false, 0, null, 1));
        map2.put("headline", new s4.f_2.a_2("headline", "TEXT", true, 0, null, 1));
        map2.put("kicker", new s4.f_2.a_2("kicker", "TEXT", false, 0, null, 1));
        map2.put("imageSource", new s4.f_2.a_2("imageSource", "TEXT", false, 0, null, 1));
        map2.put("tracking", new s4.f_2.a_2("tracking", "TEXT", false, 0, null, 1));
        s4.f_2 expectedReadArticles = new s4.f_2("read_articles", map2, new HashSet(0), new HashSet(0));
        s4.f_2 foundReadArticles = s4.f_2.a(db, "read_articles");
        // The result is valid only when both tables match.
        if (expectedReadArticles.equals(foundReadArticles)) {
            return new z_2.c_2(true, null);
        }
        return new z_2.c_2(false, "read_articles(de.fenvatec.szapp.news.savedarticles.impl.data.source.impl.model.DbReadArticle).\n Expected:\n" + expectedReadArticles + "\n Found:\n" + foundReadArticles);
    }
}
