package playback

import N2.b0_2

import android.view.View

import g3.a_2

/**
 * Keeps the player with its ads loader and ad controls view, and equality compares all three.
 */
internal data class StoredPlayer(
        val player: b0_2,
        val adsLoader: a_2,
        val adControlsView: View
)
