package app.playback

import playback.PlayerController
import xo.g_2

interface PlaybackStore {
    /**
     * Null is a valid value here, both when read and when set.
     */
    val playback: g_2<PlayerController?>

    fun setPlayback(newPlayback: PlayerController?)

    fun compareAndSetPlayback(expectedPlayback: PlayerController?): Boolean
}
