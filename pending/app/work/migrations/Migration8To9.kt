/*
 * Moves the work database from version 8 to 9 by adding run_in_foreground, which existing rows
 * receive as 0.
 */
package app.work.migrations

import app.migration2.b_2
import v4.g_2

object Migration8To9 : b_2(8, 9) {
    override fun a(db: g_2) {
        with(db) {
            A("ALTER TABLE workspec ADD COLUMN `run_in_foreground` INTEGER NOT NULL DEFAULT 0")
        }
    }
}
