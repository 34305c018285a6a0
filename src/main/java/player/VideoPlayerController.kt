/*
 * Player controller contract whose state is a StateFlow, either Inactive or Active with a screen
 * mode, playback state and metadata. Callers set the target screen mode, bind a coroutine scope,
 * read the current media and available targets, and pass a possibly null surface view with a
 * lifecycle owner.
 */
package player

import android.util.Rational
import android.view.SurfaceView
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import playback.PlayerController
import playback.ScreenMode

interface VideoPlayerController : PlayerController {

    sealed class PlayerState {
        data object Inactive : PlayerState()
        data class Active(
            val target: ScreenMode,
            private val playbackState: playback.PlayerState,
            val metaData: MetaData,
        ) : PlayerState() {
            fun observeProgress(): playback.PlayerState = playbackState
        }
    }

    val state: StateFlow<PlayerState>

    fun setTarget(videoPlayerTarget: ScreenMode)

    fun bindScope(viewModelScope: CoroutineScope)

    fun currentMedia(): MediaItem

    fun targets(): StateFlow<Set<ScreenMode>>

    data class MetaData(val rational: Rational?, val isAd: Boolean) {
        companion object {
            /**
             * Default metadata with no aspect ratio that is not an ad.
             */
            val EMPTY = MetaData(rational = null, isAd = false)
        }
    }

    suspend fun setPlayerSurfaceView(
        surfaceView: SurfaceView?,
        viewLifecycleOwner: LifecycleOwner,
    )

}
