package app.state

/**
 * Snapshot of events waiting in the queue and events being dispatched.
 */
internal data class QueueState(
    val inQueue: List<Event> = listOf(),
    val inDispatch: List<Event> = listOf(),
) {
    override fun toString(): String = "State(inQueue=$inQueue, inDispatch=$inDispatch)"
}
