/*
 * Provides the SQL for a SharedSQLiteStatement that performs one maintenance write, chosen by kind
 * 0 through 22, with a default branch for every other value. Room reuses the compiled statement
 * between acquire() and release(). Callers bind any ? parameters, run the statement and then
 * release it, as BookmarkDao.cleanupStatement does with kind 0. Only kinds 0 to 2 touch the two
 * tables created by BookmarksOpenHelperCallback.
 */
package app.bookmarks.data;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class MaintenanceStatement extends SharedSQLiteStatement {
    public final int kind;

    public MaintenanceStatement(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
        case 0:
            return "DELETE FROM bookmarks WHERE syncedAt IS NOT NULL";
        case 1:
            // Keeps the newest rows by addedAt up to the bound limit. With a limit of 3 and five
            // rows, the two oldest ids fall outside the subquery and are deleted.
            return "DELETE FROM read_articles WHERE id NOT IN (SELECT id FROM read_articles ORDER BY addedAt DESC LIMIT ?)";
        case 2:
            return "DELETE FROM read_articles";
        case 3:
            return "DELETE FROM SystemIdInfo where work_spec_id=? AND generation=?";
        case 4:
            return "DELETE FROM SystemIdInfo where work_spec_id=?";
        case 5:
            return "DELETE from WorkProgress where work_spec_id=?";
        case 6:
            return "DELETE FROM WorkProgress";
        case 7:
            return "UPDATE workspec SET run_attempt_count=0 WHERE id=?";
        case 8:
            return "UPDATE workspec SET next_schedule_time_override=? WHERE id=?";
        case 9:
            // 9223372036854775807 is Long.MAX_VALUE. The row changes only when both the id and the
            // bound generation match.
            return "UPDATE workspec SET next_schedule_time_override=9223372036854775807 WHERE (id=? AND next_schedule_time_override_generation=?)";
        case 10:
            return "UPDATE workspec SET schedule_requested_at=? WHERE id=?";
        case 11:
            return "UPDATE workspec SET schedule_requested_at=-1 WHERE state NOT IN (2, 3, 5)";
        case 12:
            // A row in one of the listed states is removed only when no dependency row names it as
            // prerequisite for a work_spec_id whose state lies outside that list.
            return "DELETE FROM workspec WHERE state IN (2, 3, 5) AND (SELECT COUNT(*)=0 FROM dependency WHERE     prerequisite_id=id AND     work_spec_id NOT IN         (SELECT id FROM workspec WHERE state IN (2, 3, 5)))";
        case 13:
            return "UPDATE workspec SET generation=generation+1 WHERE id=?";
        case 14:
            return "UPDATE workspec SET stop_reason=? WHERE id=?";
        case 15:
            return "DELETE FROM workspec WHERE id=?";
        case 16:
            return "UPDATE workspec SET state=? WHERE id=?";
        case 17:
            // stop_reason becomes 1 when the old state was 1 and -256 otherwise. SQLite evaluates
            // each SET expression against the old row, so the CASE sees the state before it is set
            // to 5.
            return "UPDATE workspec SET stop_reason = CASE WHEN state=1 THEN 1 ELSE -256 END, state=5 WHERE id=?";
        case 18:
            return "UPDATE workspec SET period_count=period_count+1 WHERE id=?";
        case 19:
            return "UPDATE workspec SET output=? WHERE id=?";
        case 20:
            return "UPDATE workspec SET last_enqueue_time=? WHERE id=?";
        case 21:
            return "UPDATE workspec SET run_attempt_count=run_attempt_count+1 WHERE id=?";
        case 22:
            return "DELETE FROM worktag WHERE work_spec_id=?";
        default:
            // Clears showInActive on active rows outside the five newest by addedAt, and on rows
            // whose progress ratio reaches 0.96. For example, 58000 of 60000 ms gives about 0.967,
            // so that row is cleared even when it is recent. The REAL casts avoid integer
            // division, which would give 0 for any partial progress.
            return "\n        UPDATE saved_playbacks SET showInActive = 0\n        WHERE showInActive = 1 AND (\n            (id NOT IN (SELECT id FROM saved_playbacks WHERE showInActive = 1 ORDER BY addedAt DESC LIMIT 5))\n            OR (CAST(progressInMs AS REAL) / CAST(durationInMs AS REAL)) >= 0.96\n        )\n        ";
        }
    }
}
