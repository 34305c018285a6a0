/*
 * Exposes a nullable PlayerController as a Flow, with a setter and a Boolean compare-and-set.
 */
package app.playback

import playback.PlayerController
import kotlinx.coroutines.flow.Flow

interface PlaybackStore {
    val playback: Flow<PlayerController?>

    fun setPlayback(newPlayback: PlayerController?)

    fun compareAndSetPlayback(expectedPlayback: PlayerController?): Boolean
}
