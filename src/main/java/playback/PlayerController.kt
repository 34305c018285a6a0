/*
 * Contract for a player wrapper that takes actions, publishes progress and switches player type.
 */
package playback

import androidx.media3.common.Player

import kotlinx.coroutines.flow.StateFlow

interface PlayerController {
    val player: Player
    fun observeProgress(): StateFlow<Progress>
    fun dispatch(action: PlayerAction)
    fun setPlayerType(playerType: PlayerType)
    fun release()
}
