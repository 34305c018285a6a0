/*
 * Maps the cursor rows of a saved-articles query into DbBookmark or DbReadArticle objects for a
 * paging source built on LimitOffsetPagingSource. The constructor forwards the query, database and
 * observed table names to that base class. convertRows resolves the column positions once and then
 * builds one object per row. Nullable columns are tested with isNull before reading, and JSON
 * columns are decoded through the converters of the owner object.
 */
package app.bookmarks.data;

import android.database.Cursor;

import de.fenvatec.szapp.core.shared.data.model.DbTracking;
import de.fenvatec.szapp.news.savedarticles.impl.data.source.db.BookmarksDatabase_Impl;
import de.fenvatec.szapp.news.savedarticles.impl.data.source.impl.model.DbBookmark;
import de.fenvatec.szapp.news.savedarticles.impl.data.source.impl.model.DbImageSource;
import de.fenvatec.szapp.news.savedarticles.impl.data.source.impl.model.DbReadArticle;
import de.fenvatec.szapp.news.savedarticles.impl.data.source.impl.model.DbReference;

import java.util.ArrayList;
import java.util.List;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import bookmarks.BookmarksPagingSourceImpl;

/**
 * Shared mapper for bookmark and read-article queries. Kind 0 builds DbBookmark rows and expects
 * owner to be a BookmarkDao; any other kind builds DbReadArticle rows and expects a
 * BookmarksPagingSourceImpl. The cast happens inside the row loop, so a wrong owner fails only once a row is
 * read.
 */
public final class SavedArticleRowMapper extends LimitOffsetPagingSource {
    public final int kind;
    public final Object owner;

    public SavedArticleRowMapper(Object owner, RoomSQLiteQuery query, BookmarksDatabase_Impl database, String[] tables, int kind) {
        // kind and owner are assigned only after super() returns, so the base constructor cannot
        // rely on them.
        super(query, database, tables);
        this.kind = kind;
        this.owner = owner;
    }

    // Maps cursor rows to bookmarks (kind 0) or read articles (any other kind).
    @Override
    public final List convertRows(Cursor cursor) {
        switch (this.kind) {
        case 0: {
            // Each column index is looked up by name once, before the loop, and a column missing
            // from the query throws here instead of per row.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int addedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addedAt");
            int syncedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "syncedAt");
            int deletedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deleted");
            int referenceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reference");
            int bylineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "byline");
            int headlineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "headline");
            int kickerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "kicker");
            int imageSourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imageSource");
            int trackingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tracking");
            // getCount() presizes the list to the number of rows in the cursor.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            // Iteration moves forward from the cursor's current position. A fresh cursor with no
            // rows yields an empty list.
            while (cursor.moveToNext()) {
                String id = cursor.getString(idIndex);
                long addedAt = cursor.getLong(addedAtIndex);
                // isNull is tested first, so a NULL syncedAt stays null instead of becoming a
                // number read by getLong.
                Long syncedAt = cursor.isNull(syncedAtIndex) ? null : Long.valueOf(cursor.getLong(syncedAtIndex));
                Integer deletedValue = cursor.isNull(deletedIndex) ? null : Integer.valueOf(cursor.getInt(deletedIndex));
                Boolean deleted;
                // Three-state mapping: NULL stays null, 0 becomes false and any non-zero value
                // becomes true, which reverses the 1/0 that UpsertStatementBinder writes.
                if (deletedValue == null) {
                    deleted = null;
                } else {
                    deleted = Boolean.valueOf(deletedValue.intValue() != 0);
                }
                // reference is NOT NULL in the schema, so it is read without an isNull check.
                String referenceJson = cursor.getString(referenceIndex);
                BookmarkDao dao = (BookmarkDao) this.owner;
                DbReference reference = dao.converters.referenceFromJson(referenceJson);
                // A reference JSON that the converter turns into null stops the whole page with an
                // exception instead of producing a bookmark without a reference.
                if (reference == null) {
                    throw new IllegalStateException("Expected NON-NULL 'de.fenvatec.szapp.news.savedarticles.impl.data.source.impl.model.DbReference', but it was NULL.");
                }
                String byline = cursor.isNull(bylineIndex) ? null : cursor.getString(bylineIndex);
                // headline is also NOT NULL in the schema and is read directly.
                String headline = cursor.getString(headlineIndex);
                String kicker = cursor.isNull(kickerIndex) ? null : cursor.getString(kickerIndex);
                String imageSourceJson = cursor.isNull(imageSourceIndex) ? null : cursor.getString(imageSourceIndex);
                // The converter runs only on non-null text, and a NULL column gives a null
                // imageSource without calling it.
                DbImageSource imageSource = imageSourceJson == null ? null : dao.converters.fromImageSourceJson(imageSourceJson);
                String trackingJson = cursor.isNull(trackingIndex) ? null : cursor.getString(trackingIndex);
                DbTracking tracking = trackingJson == null ? null : dao.converters.trackingFromJson(trackingJson);
                arrayList.add(new DbBookmark(id, addedAt, syncedAt, deleted, reference, byline, headline, kicker, imageSource, tracking));
            }
            return arrayList;
        }
        default: {
            // The read_articles layout has no syncedAt or deleted columns, so only eight indexes
            // are resolved.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int addedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addedAt");
            int referenceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reference");
            int bylineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "byline");
            int headlineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "headline");
            int kickerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "kicker");
            int imageSourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imageSource");
            int trackingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tracking");
            ArrayList arrayList2 = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                String id = cursor.getString(idIndex);
                long addedAt = cursor.getLong(addedAtIndex);
                String referenceJson = cursor.getString(referenceIndex);
                // In this branch converters comes from a BookmarksPagingSourceImpl owner, and it
                // is used for the same three JSON columns.
                BookmarksPagingSourceImpl dao = (BookmarksPagingSourceImpl) this.owner;
                DbReference reference = dao.converters.referenceFromJson(referenceJson);
                if (reference == null) {
                    throw new IllegalStateException("Expected NON-NULL 'de.fenvatec.szapp.news.savedarticles.impl.data.source.impl.model.DbReference', but it was NULL.");
                }
                String byline = cursor.isNull(bylineIndex) ? null : cursor.getString(bylineIndex);
                String headline = cursor.getString(headlineIndex);
                String kicker = cursor.isNull(kickerIndex) ? null : cursor.getString(kickerIndex);
                String imageSourceJson = cursor.isNull(imageSourceIndex) ? null : cursor.getString(imageSourceIndex);
                DbImageSource imageSource = imageSourceJson == null ? null : dao.converters.fromImageSourceJson(imageSourceJson);
                String trackingJson = cursor.isNull(trackingIndex) ? null : cursor.getString(trackingIndex);
                DbTracking tracking = trackingJson == null ? null : dao.converters.trackingFromJson(trackingJson);
                // DbReadArticle takes the same fields as DbBookmark, minus syncedAt and deleted.
                arrayList2.add(new DbReadArticle(id, addedAt, reference, byline, headline, kicker, imageSource, tracking));
            }
            return arrayList2;
        }
        }
    }
}
