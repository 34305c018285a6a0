/*
 * Models connection status as three singleton states, where Unknown differs from both Connected
 * and Disconnected.
 */
package auto

sealed class ConnectionState {
    data object Connected : ConnectionState()
    data object Disconnected : ConnectionState()
    data object Unknown : ConnectionState()
}
