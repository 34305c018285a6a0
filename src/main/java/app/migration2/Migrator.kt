/*
 * Applies one change to the SupportSQLiteDatabase passed in.
 */
package app.migration2

import androidx.sqlite.db.SupportSQLiteDatabase

interface Migrator {
    fun migrate(db: SupportSQLiteDatabase)
}
