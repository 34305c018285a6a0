/*
 * Narrows the shared playback store to video controllers and opens a video activity whenever the
 * active controller goes fullscreen or picture-in-picture. activePlayerFlow is the root: the
 * enabled flow and the screen-mode flow both follow the current controller's state through
 * flatMapLatest. Controllers are built per media item and cached weakly, so repeated lookups reuse
 * a live instance. When a scope passed to bindScope is cancelled, playback returns to in-view mode
 * or stops.
 */
package app.player2

import ads.media.OneVideoPlayback
import android.content.Context
import app.lifecycle.ActivityTracker
import app.pausing.AppCoroutineScope
import app.playback.PlaybackStore
import app.toast.ToastShower
import de.fenvatec.szapp.media.videoplayer.impl.ui.VideoActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch
import playback.PlayerAction
import playback.ScreenMode
import player.MediaItem
import player.VideoPlayerController
import weltatra.WeltaTraModule as ConfigModule
import video.VideoFeature
import java.lang.ref.WeakReference
import java.util.WeakHashMap

internal class VideoPlayerModuleImpl(
    private val context: Context,
    private val basePlayerModule: PlaybackStore,
    private val weltaTraModule: ConfigModule,
    private val scope: AppCoroutineScope = AppCoroutineScope(),
    private val activeActivityProvider: ActivityTracker,
    private val toastHandler: ToastShower,
) : VideoFeature {
    /**
     * Keys and values are both weak, so an entry can disappear once its item or controller is
     * unreferenced; mapVideoItem then builds a new controller.
     */
    private val playerCache =  WeakHashMap<MediaItem, WeakReference<VideoPlayerController>>()
    /**
     * Eager sharing keeps value current with no collectors; playback that is not a
     * VideoPlayerController becomes null.
     */
    private val activePlayerFlow = basePlayerModule.playback
        .map { it as? VideoPlayerController }
        .stateIn(
            scope = scope,
            started = SharingStarted.Eagerly,
            initialValue = null
        )

    /**
     * Must stay below activePlayerFlow, because observeVideoItems reads that property during
     * construction. distinctUntilChanged stops repeated fullscreen states from re-emitting true.
     */
    private val hasActiveStandalonePlayback = this.observeVideoItems()
        .filterNotNull()
        .flatMapLatest { player ->
            player.state
                .map { state ->
                    state is VideoPlayerController.PlayerState.Active &&
                        (state.target == ScreenMode.FullscreenMode || state.target == ScreenMode.PiPMode)
                }
                .distinctUntilChanged()
        }

    /**
     * Non-active states emit nothing, so collectors see only targets of active playback.
     */
    private val playerSourceFlow = this.observeVideoItems()
        .filterNotNull()
        .flatMapLatest { it.state }
        .filterIsInstance<VideoPlayerController.PlayerState.Active>()
        .map {  it.target  }

    private fun startVideoActivity() {
        activeActivityProvider.activity?.let {
            it.startActivity(VideoActivity.createIntent(it))
            // Zero resources turn off the transition animation.
            it.overridePendingTransition(0, 0)
        }
    }

    init {
        listenToStandaloneEvents()
    }

    override fun observeVideoItems(): StateFlow<VideoPlayerController?> {
        return activePlayerFlow
    }

    override fun observeEnabled() = hasActiveStandalonePlayback

    override fun observeState() = playerSourceFlow
    override fun bindScope(standaloneScope: CoroutineScope) {
        standaloneScope.launch {
            try {
                // Suspends until standaloneScope is cancelled, so the finally block runs exactly
                // at that point.
                awaitCancellation()
            } finally {
                // When the standalone scope ends, return to in-view mode if possible, otherwise stop
                this@VideoPlayerModuleImpl.observeVideoItems().value?.also { fs ->
                    if (ScreenMode.InViewMode in fs.targets().value) {
                        fs.setTarget(ScreenMode.InViewMode)
                    } else {
                        fs.dispatch(PlayerAction.PlaybackStateAction.Stop)
                    }
                }
            }
        }
    }

    override fun mapVideoItem(videoItem: MediaItem): VideoPlayerController {
        synchronized(playerCache) {
            // The lock stops two concurrent calls for one item from building two controllers.
            return playerCache[videoItem]?.get() ?: createPlayer(videoItem).also {
                playerCache[videoItem] = WeakReference(it)
            }
        }

    }

    private fun createPlayer(videoItem: MediaItem) =
        OneVideoPlayback(
            context = context,
            videoItem = videoItem,
            activePlayback = observeVideoItems(),
            basePlayerModule = basePlayerModule,
            weltaTraModule = weltaTraModule,
            toastHandler = toastHandler,
            scope = scope
        )

    private fun listenToStandaloneEvents() = scope.launchMain {
        // Only true values pass, so the activity opens each time playback enters fullscreen or
        // PiP.
        observeEnabled().filter { it }.collect {
            startVideoActivity()
        }
    }
}
