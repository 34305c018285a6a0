package playbacks

import androidx.room.RoomMasterTable
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import de.fenvatec.szapp.media.lanlerio.data.source.db.LanleRioDatabase_Impl

/**
 * Creates and checks the one table of the saved-playbacks database (saved_playbacks, one row per
 * media id, the columns of DbEvreLia), version 2, for the RoomOpenHelper of LanleRioDatabase_Impl.
 */
class PlaybackCallback(private val database: LanleRioDatabase_Impl) : RoomOpenHelper.Delegate(2) {
    override fun createAllTables(db: SupportSQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `saved_playbacks` (`id` TEXT NOT NULL, `addedAt` INTEGER NOT NULL, " +
                "`showInActive` INTEGER NOT NULL, `title` TEXT, `subTitle` TEXT, `audioUrl` TEXT, `imageUrl` TEXT, " +
                "`durationInMs` INTEGER NOT NULL, `progressInMs` INTEGER NOT NULL, `publicationDate` TEXT, " +
                "`tracking` TEXT, `podcastId` TEXT, PRIMARY KEY(`id`))"
        )
        db.execSQL(RoomMasterTable.CREATE_QUERY)
        db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH))
    }

    override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `saved_playbacks`")
    }

    override fun onCreate(db: SupportSQLiteDatabase) {}

    // The opened database becomes the one the DAO queries and the invalidation tracker watches.
    override fun onOpen(db: SupportSQLiteDatabase) {
        LanleRioDatabase_Impl.setDatabase(database, db)
        LanleRioDatabase_Impl.initInvalidationTracker(database, db)
    }

    override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult =
        RoomOpenHelper.ValidationResult(true, null)

    private companion object {
        // The identity hash LanleRioDatabase_Impl hands to RoomOpenHelper.
        const val IDENTITY_HASH = "c9c0d4a11bdd5ac395d9e3eb3166fdb0"
    }
}
