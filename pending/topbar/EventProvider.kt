package topbar

import app.navigation7.EventInfo
import xo.F_2

/**
 * Interface for an object that holds events
 */
interface EventProvider {

    /**
     * Event stream
     */
    val events: F_2<EventInfo>
}
