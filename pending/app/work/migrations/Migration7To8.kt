/*
 * Moves the work database from version 7 to 8 by indexing workspec on period_start_time; IF NOT
 * EXISTS keeps a rerun harmless.
 */
package app.work.migrations

import app.migration2.b_2
import v4.g_2

object Migration7To8 : b_2(7, 8) {
    override fun a(db: g_2) {
        with(db) {
            A(
                """
    CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `workspec`(`period_start_time`)
    """
            )
        }
    }
}
