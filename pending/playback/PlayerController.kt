package playback

import N2.b0_2

import xo.P_2

/**
 * Commands go through dispatch, while progress is observed as a separate stream.
 */
interface PlayerController {
    val player: b0_2
    fun observeProgress(): P_2<Progress>
    fun dispatch(action: PlayerAction)
    fun setPlayerType(playerType: PlayerType)
    fun release()
}
