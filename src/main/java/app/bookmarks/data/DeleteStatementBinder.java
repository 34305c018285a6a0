/*
 * Gives EntityDeletionOrUpdateAdapter its delete SQL and single key binding, both chosen by kind.
 * Kind 0 deletes a bookmarks row by id, and any other kind deletes a saved_topics row by title.
 */
package app.bookmarks.data;

import de.fenvatec.szapp.news.savedarticles.impl.data.source.impl.model.DbBookmark;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.topic.data.DbTopic;

public final class DeleteStatementBinder extends EntityDeletionOrUpdateAdapter {
    public final int kind;

    public DeleteStatementBinder(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
        case 0:
            return "DELETE FROM `bookmarks` WHERE `id` = ?";
        default:
            return "DELETE FROM `saved_topics` WHERE `title` = ?";
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        switch (this.kind) {
        case 0:
            statement.bindString(1, ((DbBookmark) obj).getId());
            break;
        default:
            statement.bindString(1, ((DbTopic) obj).getTitle());
            break;
        }
    }
}
