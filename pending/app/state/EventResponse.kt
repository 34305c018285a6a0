/*
 * Carries the config status code; prints as Response(configStatusCode=...).
 */
package app.state

import config.ConfigStatus

internal data class EventResponse(
    val configStatusCode: ConfigStatus
) {
    override fun toString(): String = "Response(configStatusCode=$configStatusCode)"
}
