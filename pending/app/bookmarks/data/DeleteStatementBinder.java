package app.bookmarks.data;

import de.fenvatec.szapp.news.savedarticles.impl.data.source.impl.model.DbBookmark;

import o4.w_2;

import app.topic.data.DbTopic;

/**
 * Kind 0 deletes a bookmark by id. Any other kind deletes from saved_topics by title, so obj must
 * then be a DbTopic.
 */
public final class DeleteStatementBinder extends o4.i_2 {
    public final int kind;

    public DeleteStatementBinder(w_2 database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String e() {
        switch (this.kind) {
        case 0:
            return "DELETE FROM `bookmarks` WHERE `id` = ?";
        default:
            return "DELETE FROM `saved_topics` WHERE `title` = ?";
        }
    }

    @Override
    public final void i(v4.k_2 statement, Object obj) {
        switch (this.kind) {
        case 0:
            // Only the id is bound; the bookmark's other fields play no part in the delete.
            statement.B(1, ((DbBookmark) obj).getId());
            break;
        default:
            statement.B(1, ((DbTopic) obj).getTitle());
            break;
        }
    }
}
