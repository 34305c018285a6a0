/*
 * Bundles a Media3 player with its ads loader and the view holding ad controls.
 */
package playback

import androidx.media3.common.Player

import android.view.View

import androidx.media3.exoplayer.source.ads.AdsLoader

data class StoredPlayer(
        val player: Player,
        val adsLoader: AdsLoader,
        val adControlsView: View
)
