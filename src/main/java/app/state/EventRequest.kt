package app.state

/**
 * Holds the list of events sent in one request payload.
 */
internal data class EventRequest(
    val events: List<Any>,
) {
    override fun toString(): String = "Request(events=$events)"
}
