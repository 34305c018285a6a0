package topics

import androidx.room.RoomDatabase
import androidx.room.RoomMasterTable
import androidx.room.RoomOpenHelper
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import de.fenvatec.szapp.ixdavio.data.source.TopicsDatabase_Impl

/**
 * Creates and checks the one table of TopicsDatabase (saved_topics, keyed by title), version 1,
 * for the RoomOpenHelper of TopicsDatabase_Impl.
 */
class TopicsOpenHelperCallback(private val database: TopicsDatabase_Impl) : RoomOpenHelper.Delegate(1) {
    override fun createAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `saved_topics` (`title` TEXT NOT NULL, PRIMARY KEY(`title`))")
        db.execSQL(RoomMasterTable.CREATE_QUERY)
        db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH))
    }

    override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `saved_topics`")
        TopicsDatabase_Impl.getCallbacks(database)?.forEach { (it as RoomDatabase.Callback).onDestructiveMigration(db) }
    }

    override fun onCreate(db: SupportSQLiteDatabase) {
        TopicsDatabase_Impl.getCallbackList(database)?.forEach { (it as RoomDatabase.Callback).onCreate(db) }
    }

    // The opened database becomes the one the DAO queries and the invalidation tracker watches.
    override fun onOpen(db: SupportSQLiteDatabase) {
        TopicsDatabase_Impl.setDatabase(database, db)
        TopicsDatabase_Impl.initInvalidationTracker(database, db)
        TopicsDatabase_Impl.getRegisteredCallbacks(database)?.forEach { (it as RoomDatabase.Callback).onOpen(db) }
    }

    // Compares the expected saved_topics schema (name, type, NOT NULL, primary-key position) with
    // the one found in the database.
    override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val columns = mapOf("title" to TableInfo.Column("title", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        val expected = TableInfo("saved_topics", columns, emptySet(), emptySet())
        val found = TableInfo.read(db, "saved_topics")
        return if (expected == found) RoomOpenHelper.ValidationResult(true, null)
        else RoomOpenHelper.ValidationResult(false, "saved_topics(app.topic.data.DbTopic).\n Expected:\n$expected\n Found:\n$found")
    }

    private companion object {
        // The identity hash TopicsDatabase_Impl hands to RoomOpenHelper.
        const val IDENTITY_HASH = "5dffef9f2171f4c8a371b4b755e6ec6d"
    }
}
