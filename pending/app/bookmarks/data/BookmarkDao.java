package app.bookmarks.data;

import de.fenvatec.szapp.news.savedarticles.impl.data.source.db.BookmarksDatabase_Impl;
import de.fenvatec.szapp.news.savedarticles.impl.data.source.impl.model.DbBookmark;
import de.fenvatec.szapp.news.savedarticles.impl.data.source.impl.model.DbBookmarkJson;

import java.util.List;

import o4.A_2;
import o4.x_2;

import tasks.DaoTask;

/**
 * The binders get this DAO as owner and read converters through it. The field initializer runs
 * before the constructor body creates them.
 */
public final class BookmarkDao implements BookmarksDao {
    public final BookmarksDatabase_Impl database;
    public final UpsertStatementBinder upsertAdapter;
    public final DeleteStatementBinder deleteAdapter;
    public final MaintenanceStatement deleteSyncedStatement;
    public final DbBookmarkJson converters = new DbBookmarkJson();

    public BookmarkDao(BookmarksDatabase_Impl bookmarksDatabase_Impl) {
        this.database = bookmarksDatabase_Impl;
        this.upsertAdapter = new UpsertStatementBinder(this, bookmarksDatabase_Impl, 0);
        this.deleteAdapter = new DeleteStatementBinder(bookmarksDatabase_Impl, 0);
        this.deleteSyncedStatement = new MaintenanceStatement(bookmarksDatabase_Impl, 0);
    }

    public final Object replaceAll(List list, List list2, Mm.d_2 continuation) {
        return x_2.d(this.database, new ReplaceAllTransaction(this, list, list2, 0), continuation);
    }

    /**
     * Builds one placeholder per id, so the SQL text varies with the list size. The query is
     * watched on the bookmarks table.
     */
    public final xo.g_2 queryByIds(List list) {
        StringBuilder builder = s4.e_2.b();
        builder.append("SELECT * FROM bookmarks WHERE id IN (");
        int size = list.size();
        s4.e_2.a(builder, size);
        builder.append(")");
        A_2 query = A_2.e(builder.toString(), size);
        // Statement parameters are 1-based and follow list order.
        int index = 1;
        for (String id : (List<String>) list) {
            query.B(index, id);
            index++;
        }
        return o4.e_2.a(this.database, false, new String[]{"bookmarks"}, new BookmarkQueryTask(this, query, 2));
    }

    public final Object upsert(DbBookmark dbBookmark, Mm.d_2 continuation) {
        return o4.e_2.c(this.database, true, new DaoTask(4, this, false, dbBookmark), continuation);
    }

    public final xo.g_2 existsById(String id) {
        // IS NOT 1 counts both NULL and 0 as not deleted. A plain != 1 would also drop the rows
        // where deleted is NULL.
        A_2 query = A_2.e("SELECT EXISTS (SELECT * FROM bookmarks WHERE id=? AND deleted IS NOT 1 LIMIT 1 )", 1);
        query.B(1, id);
        return o4.e_2.a(this.database, false, new String[]{"bookmarks"}, new BookmarkQueryTask(this, query, 5));
    }
}
