/*
 * Room DAO for the saved_topics table. The two reads return flows from CoroutinesRoom.createFlow,
 * which run their query again whenever saved_topics changes. Each write goes through
 * CoroutinesRoom.execute in its own transaction: inserting uses a compiled statement in write, and
 * deleting uses DeleteStatementBinder.
 */
package app.topics

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import app.bookmarks.data.DeleteStatementBinder
import app.topic.data.DbTopic
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/**
 * The saved_topics queries of [TopicsDao], over the database TopicsDatabase_Impl passes in; every
 * value goes in as a bound parameter.
 */
class TopicsDaoImpl(private val db: RoomDatabase) : TopicsDao {
    private val deleteAdapter = DeleteStatementBinder(db, 1)

    override fun isSubscribed(title: String): Flow<Boolean> {
        // EXISTS always yields one row holding 1 or 0, so a title that isn't saved reads 0 and the
        // flow emits false.
        val query = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT 1 FROM saved_topics WHERE title = ?)", 1)
        query.bindString(1, title)
        // The false flag runs the read outside a transaction, and arrayOf(TABLE) names the table
        // whose changes trigger a new query.
        return CoroutinesRoom.createFlow(db, false, arrayOf(TABLE), object : Callable<Boolean> {
            override fun call() = db.query(query, null).use { it.moveToFirst() && it.getInt(0) != 0 }

            // The flow queries again on every change, so the query is released once the flow is gone.
            protected fun finalize() = query.release()
        })
    }

    override fun getTopics(): Flow<List<DbTopic>> {
        // There is no ORDER BY, so the list comes in whatever order SQLite returns the rows; each
        // DbTopic is built from column 0, the title.
        val query = RoomSQLiteQuery.acquire("SELECT title FROM saved_topics", 0)
        return CoroutinesRoom.createFlow(db, false, arrayOf(TABLE), object : Callable<List<DbTopic>> {
            override fun call() = db.query(query, null).use { cursor ->
                buildList { while (cursor.moveToNext()) add(DbTopic(title = cursor.getString(0))) }
            }

            protected fun finalize() = query.release()
        })
    }

    /**
     * With INSERT OR REPLACE, saving a title that clashes with a unique key replaces the row
     * instead of failing.
     */
    override suspend fun insertTopic(topic: DbTopic) = write("INSERT OR REPLACE INTO saved_topics (title) VALUES (?)", topic.title)

    override suspend fun deleteTopic(topic: DbTopic) {
        // The delete commits only if setTransactionSuccessful runs before endTransaction; an
        // exception from the binder skips it, and the delete is rolled back.
        CoroutinesRoom.execute(db, true, Callable {
            db.beginTransaction()
            try {
                deleteAdapter.handle(topic)
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        })
    }

    private suspend fun write(sql: String, title: String) {
        CoroutinesRoom.execute(db, true, Callable {
            // The statement is compiled on every call and closed in finally after the transaction
            // ends, so a failed update still frees it.
            val statement = db.compileStatement(sql)
            statement.bindString(1, title)
            db.beginTransaction()
            try {
                statement.executeUpdateDelete()
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
                statement.close()
            }
        })
    }

    private companion object {
        const val TABLE = "saved_topics"
    }
}
