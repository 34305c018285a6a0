/*
 * Pairs a data transform with the id that StateReducer stores as actionId.
 */
package app.state

import java.util.UUID

internal data class UpdateAction(
    val modify: (Any?) -> Any?,
    val id: UUID,
)
