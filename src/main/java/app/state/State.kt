/*
 * Holds data with its ids; the two-argument constructor draws a random dataId.
 */
package app.state

import java.util.UUID

internal data class State(
    val data: Any?,
    val dataId: UUID,
    val actionId: UUID,
) {
    constructor(data: Any?, actionId: UUID) : this(data, UUID.randomUUID(), actionId)
}
