/*
 * Moves the work database from version 12 to 13 by replacing NULL required_network_type with 0 and
 * NULL content_uri_triggers with the given blob literal.
 */
package app.work.migrations

import app.migration2.b_2
import v4.g_2

object Migration12To13 : b_2(12, 13) {
    override fun a(db: g_2) {
        with(db) {
            A("UPDATE workspec SET required_network_type = 0 WHERE required_network_type IS NULL ")
            A("UPDATE workspec SET content_uri_triggers = x'' WHERE content_uri_triggers is NULL")
        }
    }
}
