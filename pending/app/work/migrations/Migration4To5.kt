/*
 * Moves the work database from version 4 to 5 by adding two NOT NULL integer columns to workspec;
 * existing rows receive the default -1.
 */
package app.work.migrations

import app.migration2.b_2
import v4.g_2

object Migration4To5 : b_2(4, 5) {
    override fun a(db: g_2) {
        with(db) {
            A("ALTER TABLE workspec ADD COLUMN `trigger_content_update_delay` INTEGER NOT NULL DEFAULT -1")
            A("ALTER TABLE workspec ADD COLUMN `trigger_max_content_delay` INTEGER NOT NULL DEFAULT -1")
        }
    }
}
