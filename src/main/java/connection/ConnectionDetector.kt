package connection

import auto.ConnectionState
import kotlinx.coroutines.flow.StateFlow

/**
 * The car connection state the car's browse tree follows (AutoMediaModuleImpl drops its cached
 * playables on a disconnect).
 */
interface ConnectionDetector {
    val connectionState: StateFlow<ConnectionState>
}
