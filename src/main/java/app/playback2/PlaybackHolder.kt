/*
 * Keeps the active player controller in a state flow that observers collect, and lets callers
 * replace it or clear it conditionally.
 */
package app.playback2

import app.playback.PlaybackStore
import kotlinx.coroutines.flow.MutableStateFlow
import playback.PlayerAction
import playback.PlayerController

/** Holds the current [PlayerController] and stops the previous one when it is replaced. */
class PlaybackHolder : PlaybackStore {
    override val playback: MutableStateFlow<PlayerController?> = MutableStateFlow(null)

    /**
     * Clears the slot to null only while it still equals the expected controller; otherwise
     * returns false.
     */
    override fun compareAndSetPlayback(expectedPlayback: PlayerController?): Boolean =
        playback.compareAndSet(expectedPlayback, null)

    override fun setPlayback(newPlayback: PlayerController?) {
        if (playback.value == newPlayback) {
            return
        }

        val oldPlayback = playback.value
        playback.value = newPlayback

        // Stop is sent after the swap, and the early return above keeps an unchanged controller
        // from being stopped.
        oldPlayback?.dispatch(PlayerAction.PlaybackStateAction.Stop)
    }
}
