/*
 * Supplies the SQL text and the per-row binding that EntityInsertionAdapter uses to write
 * entities. createQuery and bind switch on the same kind, so the column order in each INSERT
 * string sets the 1-based index each field is bound to in bind. Nullable fields bind NULL
 * explicitly, and booleans are stored as 1 or 0. reference, imageSource and tracking are written
 * as JSON text produced by a DbBookmarkJson converter.
 */
package app.bookmarks.data;

import de.fenvatec.szapp.news.savedarticles.impl.data.source.impl.model.DbBookmark;
import de.fenvatec.szapp.news.savedarticles.impl.data.source.impl.model.DbBookmarkJson;
import de.fenvatec.szapp.news.savedarticles.impl.data.source.impl.model.DbImageSource;
import de.fenvatec.szapp.news.savedarticles.impl.data.source.impl.model.DbReadArticle;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import bookmarks.BookmarksPagingSourceImpl;
import playback.saved.DbEvreLia;

/**
 * Kind 0 writes bookmarks, kind 1 writes read_articles, and any other kind writes saved_playbacks.
 * owner must be BookmarkDao or BookmarksPagingSourceImpl to match, or the cast in bind() throws.
 */
public final class UpsertStatementBinder extends EntityInsertionAdapter {
    public final int kind;
    public final Object owner;

    /**
     * BookmarkDao passes itself with kind 0. owner is only read inside bind(), so a mismatch shows
     * up on the first bound row.
     */
    public UpsertStatementBinder(Object owner, RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
        case 0:
            // INSERT OR REPLACE replaces an existing row with the same primary key id instead of
            // failing. The column order here fixes the 1-based parameter indexes used in bind().
            return "INSERT OR REPLACE INTO `bookmarks` (`id`,`addedAt`,`syncedAt`,`deleted`,`reference`,`byline`,`headline`,`kicker`,`imageSource`,`tracking`) VALUES (?,?,?,?,?,?,?,?,?,?)";
        case 1:
            // Has eight placeholders, so bind() for kind 1 fills indexes 1 to 8 in this column
            // order.
            return "INSERT OR REPLACE INTO `read_articles` (`id`,`addedAt`,`reference`,`byline`,`headline`,`kicker`,`imageSource`,`tracking`) VALUES (?,?,?,?,?,?,?,?)";
        default:
            // Has twelve placeholders, filled by the default branch of bind() at indexes 1 to 12.
            return "INSERT OR REPLACE INTO `saved_playbacks` (`id`,`addedAt`,`showInActive`,`title`,`subTitle`,`audioUrl`,`imageUrl`,`durationInMs`,`progressInMs`,`publicationDate`,`tracking`,`podcastId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        switch (this.kind) {
        case 0: {
            DbBookmark dbBookmark = (DbBookmark) obj;
            statement.bindString(1, dbBookmark.getId());
            statement.bindLong(2, dbBookmark.getAddedAt());
            // A null syncedAt binds SQL NULL, which is what observeUnsynced matches and
            // MAX(syncedAt) skips.
            if (dbBookmark.getSyncedAt() == null) {
                statement.bindNull(3);
            } else {
                statement.bindLong(3, dbBookmark.getSyncedAt().longValue());
            }
            Integer num;
            // true binds 1, false binds 0 and null binds NULL. The deleted IS NOT 1 filters in
            // BookmarkDao therefore treat both 0 and NULL as not deleted.
            if (dbBookmark.getDeleted() == null) {
                num = null;
            } else {
                num = Integer.valueOf(dbBookmark.getDeleted().booleanValue() ? 1 : 0);
            }
            if (num == null) {
                statement.bindNull(4);
            } else {
                statement.bindLong(4, num.intValue());
            }
            BookmarkDao bookmarkDao = (BookmarkDao) this.owner;
            // reference has no null branch, matching its NOT NULL column. The converter's JSON
            // string goes straight into index 5.
            statement.bindString(5, bookmarkDao.converters.referenceToJson(dbBookmark.getReference()));
            if (dbBookmark.getByline() == null) {
                statement.bindNull(6);
            } else {
                statement.bindString(6, dbBookmark.getByline());
            }
            // headline likewise binds without a null branch because its column is NOT NULL.
            statement.bindString(7, dbBookmark.getHeadline());
            if (dbBookmark.getKicker() == null) {
                statement.bindNull(8);
            } else {
                statement.bindString(8, dbBookmark.getKicker());
            }
            DbImageSource dbImageSource = dbBookmark.getImageSource();
            DbBookmarkJson dbBookmarkJson = bookmarkDao.converters;
            String imageSourceJson = dbBookmarkJson.toImageSourceJson(dbImageSource);
            // The null test is on the converted JSON, not on the object, so NULL is stored
            // whenever the converter returns null.
            if (imageSourceJson == null) {
                statement.bindNull(9);
            } else {
                statement.bindString(9, imageSourceJson);
            }
            String trackingJson = dbBookmarkJson.trackingToJson(dbBookmark.getTracking());
            if (trackingJson == null) {
                statement.bindNull(10);
            } else {
                statement.bindString(10, trackingJson);
            }
            return;
        }
        case 1: {
            DbReadArticle dbReadArticle = (DbReadArticle) obj;
            statement.bindString(1, dbReadArticle.getId());
            statement.bindLong(2, dbReadArticle.getAddedAt());
            // Kind 1 reads converters from a BookmarksPagingSourceImpl owner; the remaining
            // indexes shift down by two because read_articles has no syncedAt or deleted.
            BookmarksPagingSourceImpl readArticleDao = (BookmarksPagingSourceImpl) this.owner;
            statement.bindString(3, readArticleDao.converters.referenceToJson(dbReadArticle.getReference()));
            if (dbReadArticle.getByline() == null) {
                statement.bindNull(4);
            } else {
                statement.bindString(4, dbReadArticle.getByline());
            }
            statement.bindString(5, dbReadArticle.getHeadline());
            if (dbReadArticle.getKicker() == null) {
                statement.bindNull(6);
            } else {
                statement.bindString(6, dbReadArticle.getKicker());
            }
            DbImageSource dbImageSource = dbReadArticle.getImageSource();
            DbBookmarkJson dbBookmarkJson2 = readArticleDao.converters;
            String imageSourceJson = dbBookmarkJson2.toImageSourceJson(dbImageSource);
            if (imageSourceJson == null) {
                statement.bindNull(7);
            } else {
                statement.bindString(7, imageSourceJson);
            }
            String trackingJson = dbBookmarkJson2.trackingToJson(dbReadArticle.getTracking());
            if (trackingJson == null) {
                statement.bindNull(8);
            } else {
                statement.bindString(8, trackingJson);
            }
            return;
        }
        default: {
            DbEvreLia dbEvreLia = (DbEvreLia) obj;
            statement.bindString(1, dbEvreLia.getId());
            statement.bindLong(2, dbEvreLia.getAddedAt());
            // showInActive binds 1 or 0 with no NULL branch. The saved_playbacks cleanup in
            // MaintenanceStatement compares it with 1 and resets it to 0.
            statement.bindLong(3, dbEvreLia.getShowInActive() ? 1L : 0L);
            if (dbEvreLia.getTitle() == null) {
                statement.bindNull(4);
            } else {
                statement.bindString(4, dbEvreLia.getTitle());
            }
            if (dbEvreLia.getSubTitle() == null) {
                statement.bindNull(5);
            } else {
                statement.bindString(5, dbEvreLia.getSubTitle());
            }
            if (dbEvreLia.getAudioUrl() == null) {
                statement.bindNull(6);
            } else {
                statement.bindString(6, dbEvreLia.getAudioUrl());
            }
            if (dbEvreLia.getImageUrl() == null) {
                statement.bindNull(7);
            } else {
                statement.bindString(7, dbEvreLia.getImageUrl());
            }
            // Duration and progress bind as plain longs. The MaintenanceStatement cleanup divides
            // progressInMs by durationInMs to get the progress ratio.
            statement.bindLong(8, dbEvreLia.getDurationInMs());
            statement.bindLong(9, dbEvreLia.getProgressInMs());
            if (dbEvreLia.getPublicationDate() == null) {
                statement.bindNull(10);
            } else {
                statement.bindString(10, dbEvreLia.getPublicationDate());
            }
            // This branch does not use an owner converter, so a new DbBookmarkJson is created for
            // each bound row just to serialize tracking.
            String trackingJson = new DbBookmarkJson().trackingToJson(dbEvreLia.getTracking());
            if (trackingJson == null) {
                statement.bindNull(11);
            } else {
                statement.bindString(11, trackingJson);
            }
            if (dbEvreLia.getPodcastId() == null) {
                statement.bindNull(12);
            } else {
                statement.bindString(12, dbEvreLia.getPodcastId());
            }
            return;
        }
        }
    }
}
