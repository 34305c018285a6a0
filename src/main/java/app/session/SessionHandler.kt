package app.session

import analytics.event.TrafficSource

/**
 * Keeps the way the user entered the app (organic, push) for the running session.
 */
fun interface SessionHandler {
    fun setSource(source: TrafficSource)
}
