/*
 * Holds one j_2 id; WorkTracker hands out one holder per tracked id.
 */
package app.work.migrations

import R4.j_2

class WorkIdHolder(
    val id: j_2
)
