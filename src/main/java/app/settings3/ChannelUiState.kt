/*
 * Models what one push channel row can show: an error, with or without a channel, or a channel
 * paired with a switch that is either on or busy in one of two ways.
 */
package app.settings3

import push.NotificationChannel2

sealed class ChannelUiState {

    sealed class ChannelErrorState : ChannelUiState() {
        object ErrorNoChannel : ChannelErrorState()
        data class Channel(val channel: NotificationChannel2) : ChannelErrorState()

    }

    data class Channel(val channel: NotificationChannel2, val state: SwitchState) :
        ChannelUiState() {
        sealed class SwitchState() {
            object SwitchOn : SwitchState()
            sealed class SwitchBusy() : SwitchState() {
                object SwitchBusyLocked : SwitchBusy()
                object SwitchBusyOther : SwitchBusy()
            }
        }
    }
}
