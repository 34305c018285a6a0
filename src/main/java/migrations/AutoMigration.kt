/*
 * Defines a Room migration that only creates tables, chosen by the version argument rather than by
 * the start and end versions.
 */
package migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Room auto-migration from [startVersion] to [endVersion]: makes sure the tables of the schema of
 * [version] exist (6: the bookmarks database's two tables, 7: the saved-playbacks database's one).
 */
class AutoMigration(startVersion: Int, endVersion: Int, private val version: Int) : Migration(startVersion, endVersion) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Version 7 creates saved_playbacks and returns at once; any other value, not only 6,
        // falls through to the bookmarks and read_articles tables.
        if (version == 7) return db.execSQL("CREATE TABLE IF NOT EXISTS `saved_playbacks` (`id` TEXT NOT NULL, `addedAt` INTEGER NOT NULL, `showInActive` INTEGER NOT NULL, `title` TEXT, `subTitle` TEXT, `audioUrl` TEXT, `imageUrl` TEXT, `durationInMs` INTEGER NOT NULL, `progressInMs` INTEGER NOT NULL, `publicationDate` TEXT, `tracking` TEXT, `podcastId` TEXT, PRIMARY KEY(`id`))")
        // IF NOT EXISTS leaves an existing table and its rows untouched, so running the migration
        // on a database that already has the table does nothing.
        db.execSQL("CREATE TABLE IF NOT EXISTS `bookmarks` (`id` TEXT NOT NULL, `addedAt` INTEGER NOT NULL, `syncedAt` INTEGER, `deleted` INTEGER, `reference` TEXT NOT NULL, `byline` TEXT, `headline` TEXT NOT NULL, `kicker` TEXT, `imageSource` TEXT, `tracking` TEXT, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `read_articles` (`id` TEXT NOT NULL, `addedAt` INTEGER NOT NULL, `reference` TEXT NOT NULL, `byline` TEXT, `headline` TEXT NOT NULL, `kicker` TEXT, `imageSource` TEXT, `tracking` TEXT, PRIMARY KEY(`id`))")
    }
}
