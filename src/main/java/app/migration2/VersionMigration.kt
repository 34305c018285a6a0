/*
 * Pairs a migrate step with the start and end versions it spans.
 */
package app.migration2

import androidx.sqlite.db.SupportSQLiteDatabase

abstract class VersionMigration(
    val startVersion: Int,
    val endVersion: Int
) {
    abstract fun migrate(db: SupportSQLiteDatabase)
}
