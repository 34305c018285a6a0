/*
 * Turns Media3 player callbacks into PlayerState values sent to onNewState. It keeps the last
 * play-when-ready flag and playback state, because each callback carries only one of them and
 * needs the other to be mapped. Errors show a toast instead of a state.
 */
package app.player

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import playback.PlayerState
import app.toast.ToastShower

class PlaybackStateListener(
    private val onNewState: (PlayerState) -> Unit,
    private val toastHandler: ToastShower,
    private val stateEndedAction: () -> Unit
) : Player.Listener {
    private var playWhenReady = false
    private var playbackState = Player.STATE_IDLE

    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_ENDED) {
            // Runs before the state is emitted; STATE_ENDED itself maps to InactiveState.
            stateEndedAction()
        }
        onNewState(mapPlayerState(playWhenReady, playbackState))
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        onNewState(mapPlayerState(playWhenReady, playbackState))
    }

    override fun onPlayerError(error: PlaybackException) {
        // string resource of the playback error message
        toastHandler.showToast(2131886145)
    }

    /**
     * Also stores both inputs, which is how the fields stay current for the next callback.
     * Example: READY with the flag false gives PausedState, and IDLE gives PausedState whatever
     * the flag.
     */
    fun mapPlayerState(playWhenReady: Boolean, playbackState: Int): PlayerState {
        this.playWhenReady = playWhenReady
        this.playbackState = playbackState

        return when (playbackState) {
            Player.STATE_BUFFERING -> PlayerState.BufferingState
            Player.STATE_READY ->
                if (playWhenReady) PlayerState.PlayingState
                else PlayerState.PausedState
            Player.STATE_IDLE -> PlayerState.PausedState
            else -> PlayerState.InactiveState
        }
    }
}
