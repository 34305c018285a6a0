/*
 * Adapts one fixed media item to a shared player and exposes its state as a flow. The state is
 * Active only while the shared active-playback flow points at this instance. It then combines the
 * screen mode, player states from a listener and video metadata; otherwise it is Inactive. Surface
 * views register their lifecycle owners, and stopping an owner pauses playback, resuming it if any
 * owner restarts within about a second. Every dispatched action is reported with the item's
 * tracking data and the current player mode before it is handled.
 */
package ads.media

import app.config.model.Ad
import analytics.event.PlayerMode
import android.content.Context
import android.net.Uri
import android.view.SurfaceView
import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.Player
import app.pausing.AppCoroutineScope
import app.bannerad.AdSettingsStore
import app.playback.OnePlaybackImpl
import app.playback.PlaybackStore
import weltatra.WeltaTraModule as ConfigModule
import app.content3.Tracking
import app.content3.successData
import provider.EmbedProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import app.logging.LoggerProvider
import org.koin.core.component.inject
import media.pip.hasPipFeature
import player.MediaItem
import player.VideoPlayerController
import playback.PlaybackSpeed
import playback.PlayerAction
import playback.PlayerState as PlayerTypeState
import playback.ScreenMode
import playback.StoredPlayer
import app.player.PlaybackStateListener
import app.toast.ToastShower
import app.player2.VideoAspectRatioListener
import app.ui.util.removeFromParent

class OneVideoPlayback(
    private val context: Context,
    private val videoItem: MediaItem,
    activePlayback: StateFlow<VideoPlayerController?>,
    private val basePlayerModule: PlaybackStore,
    weltaTraModule: ConfigModule,
    toastHandler: ToastShower,
    scope: AppCoroutineScope
) : OnePlaybackImpl(basePlayerModule, toastHandler, scope), VideoPlayerController {

    private val embedProvider: EmbedProvider by inject()
    private val adSettings: AdSettingsStore by inject()

    /**
     * Turns listener callbacks into a flow. The current state is sent as soon as a player is
     * attached, so collectors do not wait for the first change. The listener is also given reset()
     * as a callback.
     */
    private val playerStateFlow: Flow<PlayerTypeState> = callbackFlow {
        var player: Player? = null
        val listener = PlaybackStateListener(
            { state -> trySend(state) },
            toastHandler,
            { reset() }
        )
        withPlayer { val attached = this
            player = attached
            attached.addListener(listener)
            trySend(listener.mapPlayerState(attached.playWhenReady, attached.playbackState))
        }
        // player stays null if the withPlayer block never ran, and then there is no listener to
        // remove.
        awaitClose { player?.removeListener(listener) }
    }

    private val metadata: Flow<VideoPlayerController.MetaData> = callbackFlow {
        var player: Player? = null
        // The second lambda lets the listener ask whether an ad is playing; it answers false until
        // a player is attached.
        val listener = VideoAspectRatioListener(
            { meta -> trySend(meta) },
            { player?.isPlayingAd ?: false }
        )
        withPlayer { val attached = this
            player = attached
            attached.addListener(listener)
            trySend(listener.buildMetaData(attached.videoSize, attached.isPlayingAd))
        }
        awaitClose { player?.removeListener(listener) }
    }

    /**
     * Lazy, so the config collection starts on first access and then runs eagerly in scope. The
     * value is null until the first successful config arrives, so an early getMediaItemInfo call
     * builds an item without an ad tag.
     */
    private val adConfig: StateFlow<Ad?> by lazy {
        weltaTraModule.generalConfigFlowOverride().successData()
            .map { it.ad }
            .stateIn(scope, SharingStarted.Eagerly, null)
    }

    private val screenModeState: MutableStateFlow<ScreenMode> = MutableStateFlow(ScreenMode.InViewMode)

    /**
     * flatMapLatest cancels the combined flow as soon as another controller becomes active. This
     * closes both callback flows and removes their listeners.
     */
    override val state: StateFlow<VideoPlayerController.PlayerState> = activePlayback.flatMapLatest<VideoPlayerController?, VideoPlayerController.PlayerState> { active ->
        if (active == this) {
            // combine emits only after all three sources have emitted once; both callback flows
            // send an initial value when the player attaches.
            combine(screenModeState, playerStateFlow, metadata) { target, playerState, meta ->
                VideoPlayerController.PlayerState.Active(target, playerState, meta)
            }
        } else {
            flowOf(VideoPlayerController.PlayerState.Inactive)
        }
    }.distinctUntilChanged()
        .stateIn(scope, SharingStarted.WhileSubscribed(), VideoPlayerController.PlayerState.Inactive)

    /**
     * setOfNotNull drops the null, so PiPMode is offered only on devices with the PiP feature.
     */
    val targetsState: MutableStateFlow<Set<ScreenMode>> = MutableStateFlow(
        setOfNotNull(
            ScreenMode.InViewMode,
            ScreenMode.FullscreenMode,
            context.takeIf { it.hasPipFeature() }?.let { ScreenMode.PiPMode }
        )
    )
    override fun targets(): StateFlow<Set<ScreenMode>> = targetsState
    /**
     * Lifecycle owners of attached surfaces. Owners are added in setPlayerSurfaceView, removed
     * only on destroy, and stay here while stopped.
     */
    private val targets: MutableSet<LifecycleOwner> = mutableSetOf()

    private val observer = object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            targets.remove(owner)
        }

        override fun onStop(owner: LifecycleOwner) {
            // Runs in the long-lived scope so the pause check outlives the stopping view.
            scope.launch { pauseAndContinue() }
        }
    }

    private fun getScreenMode(): ScreenMode = screenModeState.value

    private fun getPlayerMode(): PlayerMode {
        return when (getScreenMode()) {
            ScreenMode.PiPMode -> PlayerMode.PIPPlayer
            ScreenMode.FullscreenMode -> PlayerMode.FullScreenPlayer
            ScreenMode.InViewMode -> PlayerMode.InAppPlayer
        }
    }

    private fun getTracking(): Tracking? {
        return (currentMedia() as? MediaItem.VideoItem)?.tracking
    }

    private fun getStoredPlayer(): StoredPlayer = embedProvider.get()

    override val player: Player
        get() = getStoredPlayer().player

    override fun configurePlayer(player: Player) {
        player.setPlaybackSpeed(PlaybackSpeed.NormalSpeed.value)
    }

    /**
     * Pauses playback once no attached lifecycle owner is started any more and
     * resumes it if an owner is started again shortly afterwards.
     */
    private suspend fun pauseAndContinue() {
        // Gives another owner time to reach STARTED before any pausing is decided.
        delay(300)
        // This is the same mutable set, not a copy, so owners added during the waits below are
        // seen.
        val current = targets
        // With no registered owners, playback is left untouched.
        if (current.isEmpty()) return
        val started = current.any { it.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) }
        if (started) return
        val currentState = state.value
        // Captured before pausing, because the pause changes the state; only playback that was
        // playing is resumed.
        val shouldResume = currentState is VideoPlayerController.PlayerState.Active &&
            currentState.observeProgress() is PlayerTypeState.PlayingState
        dispatch(PlayerAction.PlaybackStateAction.Pause)
        if (!shouldResume) return
        // 20 checks of 50 ms give a one-second window, about 1.3 s after onStop when the initial
        // delay is included.
        repeat(20) {
            delay(50)
            val ownerStarted = current.any { it.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) }
            if (ownerStarted) {
                dispatch(PlayerAction.PlaybackStateAction.Play())
                return
            }
        }
    }

    /**
     * True whenever this controller is the active one, whether or not it is actually playing.
     */
    override fun playWhenReadyFlow(): Flow<Boolean> = state.map { it !is VideoPlayerController.PlayerState.Inactive }

    override fun isLiveContent(): Boolean {
        // Compares the current position with the duration. For example, a position of 0 with a
        // duration of 0 gives true.
        return position.value >= durationState.value
    }

    override fun release() {
        stop()
        // Resets after stop(), so the next use starts in view mode.
        screenModeState.value = ScreenMode.InViewMode
    }

    override fun dispatch(action: PlayerAction) {
        // The report comes before handleAction, so the player mode reflects the screen mode at the
        // time of dispatch.
        val tracking = getTracking()
        if (tracking != null) {
            val playerMode: PlayerMode = getPlayerMode()
            report(action, tracking, playerMode)
        } else {
            // Log tag: class name and the calling method
            val tag = "${OneVideoPlayback::class.simpleName}.${Throwable().stackTrace.getOrNull(0)?.methodName}"
            LoggerProvider.getLogger().d("Tracking object not available", null, tag)
        }
        handleAction(action)
    }

    override suspend fun setPlayerSurfaceView(surfaceView: SurfaceView?, viewLifecycleOwner: LifecycleOwner) {
        withPlayer { val player = this
            // For items with ads, the shared ad controls view is moved into the surface's
            // container. The parent check avoids detaching and re-adding it when it is already
            // there.
            if (surfaceView != null && currentMedia().showAd) {
                val adControls = getStoredPlayer().adControlsView
                if (surfaceView.parent != adControls.parent) {
                    adControls.removeFromParent()
                    (surfaceView.parent as ViewGroup).addView(adControls)
                }
            }
            // A null surface clears the video output, but the owner is still registered and
            // observed.
            player.setVideoSurfaceView(surfaceView)
            surfaceView?.invalidate()
            // The set ignores a repeated owner, so attaching the same owner twice keeps a single
            // entry.
            targets.add(viewLifecycleOwner)
            viewLifecycleOwner.lifecycle.addObserver(observer)
        }
    }

    /**
     * InViewMode is offered while this scope lives. On cancellation, release happens only in view
     * mode, so fullscreen or PiP playback survives the scope ending.
     */
    override fun bindScope(viewModelScope: CoroutineScope) {
        viewModelScope.launch {
            targetsState.value = targetsState.value + ScreenMode.InViewMode
            try {
                awaitCancellation()
            } finally {
                targetsState.value = targetsState.value - ScreenMode.InViewMode
                if (getScreenMode() == ScreenMode.InViewMode) {
                    release()
                }
            }
        }
    }

    override fun setTarget(videoPlayerTarget: ScreenMode) {
        val isPip = videoPlayerTarget == ScreenMode.PiPMode
        // A PiP request on a device without the feature becomes fullscreen instead.
        if (isPip && !context.hasPipFeature()) {
            screenModeState.value = ScreenMode.FullscreenMode
        } else {
            screenModeState.value = videoPlayerTarget
        }
    }

    override fun currentMedia(): MediaItem = videoItem

    fun reset() {
        // Dispatched before the mode is reset, so the Completed report still carries the previous
        // player mode.
        dispatch(PlayerAction.PlaybackStateAction.Completed)
        screenModeState.value = ScreenMode.InViewMode
        withPlayer { val player = this
            player.stop()
            basePlayerModule.compareAndSetPlayback(this@OneVideoPlayback)
        }
    }

    /**
     * adTagUri is null when no config has loaded or it has no template; the title and description
     * come from string resources.
     */
    override fun getMediaItemInfo(): androidx.media3.common.MediaItem {
        val media = currentMedia()
        val config = adConfig.value
        val adTagUri = config?.videoAdTagTemplateUrl?.let { Uri.parse(it) }
        val contentTitle = context.getString(R.string.profile_join_title)
        val contentDescription = context.getString(R.string.profile_join_description)
        return media.buildMediaItem(
            adTagUri, contentTitle, contentDescription
        )
    }
}
