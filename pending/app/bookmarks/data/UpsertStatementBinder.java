package app.bookmarks.data;

import de.fenvatec.szapp.news.savedarticles.impl.data.source.impl.model.DbBookmark;
import de.fenvatec.szapp.news.savedarticles.impl.data.source.impl.model.DbBookmarkJson;
import de.fenvatec.szapp.news.savedarticles.impl.data.source.impl.model.DbImageSource;
import de.fenvatec.szapp.news.savedarticles.impl.data.source.impl.model.DbReadArticle;

import o4.w_2;

import playbackdata.PlaybackDao;
import playback.saved.DbEvreLia;

/**
 * Kind 0 writes bookmarks, kind 1 writes read_articles, and any other kind writes saved_playbacks.
 * owner must be BookmarkDao, ReadArticleDao or PlaybackDao to match, or the cast in i() throws.
 */
public final class UpsertStatementBinder extends o4.j_2 {
    public final int kind;
    public final Object owner;

    public UpsertStatementBinder(Object owner, w_2 database, int kind) {
        super(database);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final String e() {
        switch (this.kind) {
        case 0:
            // INSERT OR REPLACE replaces an existing row with the same primary key id instead of
            // failing. The column order here fixes the 1-based parameter indexes used in i().
            return "INSERT OR REPLACE INTO `bookmarks` (`id`,`addedAt`,`syncedAt`,`deleted`,`reference`,`byline`,`headline`,`kicker`,`imageSource`,`tracking`) VALUES (?,?,?,?,?,?,?,?,?,?)";
        case 1:
            return "INSERT OR REPLACE INTO `read_articles` (`id`,`addedAt`,`reference`,`byline`,`headline`,`kicker`,`imageSource`,`tracking`) VALUES (?,?,?,?,?,?,?,?)";
        default:
            return "INSERT OR REPLACE INTO `saved_playbacks` (`id`,`addedAt`,`showInActive`,`title`,`subTitle`,`audioUrl`,`imageUrl`,`durationInMs`,`progressInMs`,`publicationDate`,`tracking`,`podcastId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
        }
    }

    @Override
    public final void i(v4.k_2 statement, Object obj) {
        // Each branch binds parameters in the exact column order of the matching string in e(). A
        // column added to one side must be added to the other, or values shift into the wrong
        // columns.
        switch (this.kind) {
        case 0: {
            DbBookmark dbBookmark = (DbBookmark) obj;
            statement.B(1, dbBookmark.getId());
            statement.d0(2, dbBookmark.getAddedAt());
            // Nullable fields are bound as SQL NULL rather than 0 or an empty string. This lets
            // the row mapper restore them as null.
            if (dbBookmark.getSyncedAt() == null) {
                statement.F0(3);
            } else {
                statement.d0(3, dbBookmark.getSyncedAt().longValue());
            }
            Integer num;
            if (dbBookmark.getDeleted() == null) {
                num = null;
            } else {
                // true is stored as 1 and false as 0, while null stays NULL. This round-trips with
                // the mapper, which reads any non-zero value as true.
                num = Integer.valueOf(dbBookmark.getDeleted().booleanValue() ? 1 : 0);
            }
            if (num == null) {
                statement.F0(4);
            } else {
                statement.d0(4, num.intValue());
            }
            BookmarkDao bookmarkDao = (BookmarkDao) this.owner;
            // reference is bound with no null check because the column is NOT NULL.
            statement.B(5, bookmarkDao.converters.referenceToJson(dbBookmark.getReference()));
            if (dbBookmark.getByline() == null) {
                statement.F0(6);
            } else {
                statement.B(6, dbBookmark.getByline());
            }
            statement.B(7, dbBookmark.getHeadline());
            if (dbBookmark.getKicker() == null) {
                statement.F0(8);
            } else {
                statement.B(8, dbBookmark.getKicker());
            }
            DbImageSource dbImageSource = dbBookmark.getImageSource();
            DbBookmarkJson dbBookmarkJson = bookmarkDao.converters;
            String imageSourceJson = dbBookmarkJson.imageSourceToJson(dbImageSource);
            // The null check applies to the converter's output, not the input object. Any null
            // JSON result is stored as NULL.
            if (imageSourceJson == null) {
                statement.F0(9);
            } else {
                statement.B(9, imageSourceJson);
            }
            String trackingJson = dbBookmarkJson.trackingToJson(dbBookmark.getTracking());
            if (trackingJson == null) {
                statement.F0(10);
            } else {
                statement.B(10, trackingJson);
            }
            return;
        }
        case 1: {
            DbReadArticle dbReadArticle = (DbReadArticle) obj;
            statement.B(1, dbReadArticle.getId());
            statement.d0(2, dbReadArticle.getAddedAt());
            ReadArticleDao readArticleDao = (ReadArticleDao) this.owner;
            statement.B(3, readArticleDao.converters.referenceToJson(dbReadArticle.getReference()));
            if (dbReadArticle.getByline() == null) {
                statement.F0(4);
            } else {
                statement.B(4, dbReadArticle.getByline());
            }
            statement.B(5, dbReadArticle.getHeadline());
            if (dbReadArticle.getKicker() == null) {
                statement.F0(6);
            } else {
                statement.B(6, dbReadArticle.getKicker());
            }
            DbImageSource dbImageSource = dbReadArticle.getImageSource();
            DbBookmarkJson dbBookmarkJson2 = readArticleDao.converters;
            String imageSourceJson = dbBookmarkJson2.imageSourceToJson(dbImageSource);
            if (imageSourceJson == null) {
                statement.F0(7);
            } else {
                statement.B(7, imageSourceJson);
            }
            String trackingJson = dbBookmarkJson2.trackingToJson(dbReadArticle.getTracking());
            if (trackingJson == null) {
                statement.F0(8);
            } else {
                statement.B(8, trackingJson);
            }
            return;
        }
        default: {
            DbEvreLia dbEvreLia = (DbEvreLia) obj;
            statement.B(1, dbEvreLia.getId());
            statement.d0(2, dbEvreLia.getAddedAt());
            // showInActive is always written as 0 or 1, never NULL, which the saved_playbacks
            // maintenance update depends on.
            statement.d0(3, dbEvreLia.getShowInActive() ? 1L : 0L);
            if (dbEvreLia.getTitle() == null) {
                statement.F0(4);
            } else {
                statement.B(4, dbEvreLia.getTitle());
            }
            if (dbEvreLia.getSubTitle() == null) {
                statement.F0(5);
            } else {
                statement.B(5, dbEvreLia.getSubTitle());
            }
            if (dbEvreLia.getAudioUrl() == null) {
                statement.F0(6);
            } else {
                statement.B(6, dbEvreLia.getAudioUrl());
            }
            if (dbEvreLia.getImageUrl() == null) {
                statement.F0(7);
            } else {
                statement.B(7, dbEvreLia.getImageUrl());
            }
            // Duration and progress are always bound as numbers. The playback maintenance update
            // divides progress by duration.
            statement.d0(8, dbEvreLia.getDurationInMs());
            statement.d0(9, dbEvreLia.getProgressInMs());
            if (dbEvreLia.getPublicationDate() == null) {
                statement.F0(10);
            } else {
                statement.B(10, dbEvreLia.getPublicationDate());
            }
            String trackingJson = ((PlaybackDao) this.owner).converters.toTrackingJson(dbEvreLia.getTracking());
            if (trackingJson == null) {
                statement.F0(11);
            } else {
                statement.B(11, trackingJson);
            }
            if (dbEvreLia.getPodcastId() == null) {
                statement.F0(12);
            } else {
                statement.B(12, dbEvreLia.getPodcastId());
            }
            return;
        }
        }
    }
}
