package topbar

import app.navigation7.EventInfo
import kotlinx.coroutines.flow.SharedFlow

/**
 * Interface for an object that holds events
 */
interface EventProvider {

    /**
     * Event stream
     */
    val events: SharedFlow<EventInfo>
}
