package migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Room auto-migration from [startVersion] to [endVersion] of the bookmarks database: makes sure
 * both tables of the schema of [version] exist.
 */
class AutoMigration(startVersion: Int, endVersion: Int, private val version: Int) : Migration(startVersion, endVersion) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `bookmarks` (`id` TEXT NOT NULL, `addedAt` INTEGER NOT NULL, `syncedAt` INTEGER, `deleted` INTEGER, `reference` TEXT NOT NULL, `byline` TEXT, `headline` TEXT NOT NULL, `kicker` TEXT, `imageSource` TEXT, `tracking` TEXT, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `read_articles` (`id` TEXT NOT NULL, `addedAt` INTEGER NOT NULL, `reference` TEXT NOT NULL, `byline` TEXT, `headline` TEXT NOT NULL, `kicker` TEXT, `imageSource` TEXT, `tracking` TEXT, PRIMARY KEY(`id`))")
    }
}
