/*
 * Lets Room's open helper create, drop, open and validate the saved-playbacks schema, and passes
 * each of these steps on to the callbacks registered on LanleRioDatabase_Impl. createAllTables
 * writes the table and Room's master table with the identity hash. onOpen attaches the opened
 * connection before the registered callbacks run. onValidateSchema compares the expected column
 * layout with the one read from the file.
 */
package playbacks

import androidx.room.RoomDatabase
import androidx.room.RoomMasterTable
import androidx.room.RoomOpenHelper
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import de.fenvatec.szapp.media.lanlerio.data.source.db.LanleRioDatabase_Impl

/**
 * Creates and checks the one table of the saved-playbacks database (saved_playbacks, one row per
 * media id, the columns of DbEvreLia), version 2, for the RoomOpenHelper of LanleRioDatabase_Impl.
 */
class PlaybackCallback(private val database: LanleRioDatabase_Impl) : RoomOpenHelper.Delegate(2) {
    /**
     * Runs on a new database file: the data table first, then Room's master table and the row
     * holding the identity hash, which Room compares on later opens.
     */
    override fun createAllTables(db: SupportSQLiteDatabase) {
        // IF NOT EXISTS keeps a second run from failing. id is the primary key, so the table holds
        // one row per id; every INTEGER column is NOT NULL.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `saved_playbacks` (`id` TEXT NOT NULL, `addedAt` INTEGER NOT NULL, " +
                "`showInActive` INTEGER NOT NULL, `title` TEXT, `subTitle` TEXT, `audioUrl` TEXT, `imageUrl` TEXT, " +
                "`durationInMs` INTEGER NOT NULL, `progressInMs` INTEGER NOT NULL, `publicationDate` TEXT, " +
                "`tracking` TEXT, `podcastId` TEXT, PRIMARY KEY(`id`))"
        )
        db.execSQL(RoomMasterTable.CREATE_QUERY)
        // The hash is written as it stands; it has to match the one the open helper is given, or a
        // later open sees a schema mismatch.
        db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH))
    }

    /**
     * Runs on a destructive migration: the table is dropped first, then each registered callback
     * hears onDestructiveMigration.
     */
    override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `saved_playbacks`")
        // When no callbacks are registered, the safe call skips the loop.
        LanleRioDatabase_Impl.getCallbacks(database)?.forEach { (it as RoomDatabase.Callback).onDestructiveMigration(db) }
    }

    override fun onCreate(db: SupportSQLiteDatabase) {
        // Forwards creation to each callback in the list, after createAllTables has built the
        // schema.
        LanleRioDatabase_Impl.getCallbackList(database)?.forEach { (it as RoomDatabase.Callback).onCreate(db) }
    }

    // The opened database becomes the one the DAO queries and the invalidation tracker watches.
    override fun onOpen(db: SupportSQLiteDatabase) {
        // Attached before the callbacks run, so a callback's onOpen already finds the connection
        // in place.
        LanleRioDatabase_Impl.setDatabase(database, db)
        // Starts the tracking that lets observing queries rerun when the table changes.
        LanleRioDatabase_Impl.initInvalidationTracker(database, db)
        LanleRioDatabase_Impl.getRegisteredCallbacks(database)?.forEach { (it as RoomDatabase.Callback).onOpen(db) }
    }

    // Compares the expected saved_playbacks schema (name, type, NOT NULL, primary-key position)
    // with the one found in the database.
    override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // In each column, the third argument is NOT NULL and the fourth is the primary-key
        // position: 1 for id and 0 for every other column.
        val columns = mapOf(
            "id" to TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY),
            "addedAt" to TableInfo.Column("addedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "showInActive" to TableInfo.Column("showInActive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "title" to TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "subTitle" to TableInfo.Column("subTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "audioUrl" to TableInfo.Column("audioUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "imageUrl" to TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "durationInMs" to TableInfo.Column("durationInMs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "progressInMs" to TableInfo.Column("progressInMs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "publicationDate" to TableInfo.Column("publicationDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "tracking" to TableInfo.Column("tracking", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "podcastId" to TableInfo.Column("podcastId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY),
        )
        // Empty sets for foreign keys and indices, so the table is expected to have neither.
        val expected = TableInfo("saved_playbacks", columns, emptySet(), emptySet())
        // Reads the live table's columns, keys and indices from the open database.
        val found = TableInfo.read(db, "saved_playbacks")
        // On a mismatch, the invalid result's message lists the expected layout and the found
        // layout one after the other.
        return if (expected == found) RoomOpenHelper.ValidationResult(true, null)
        else RoomOpenHelper.ValidationResult(false, "saved_playbacks(playback.saved.DbEvreLia).\n Expected:\n$expected\n Found:\n$found")
    }

    private companion object {
        // The identity hash LanleRioDatabase_Impl hands to RoomOpenHelper.
        const val IDENTITY_HASH = "c9c0d4a11bdd5ac395d9e3eb3166fdb0"
    }
}
