/*
 * Bridges a Media3 Player to the app's playback controls and progress reporting. Actions enter
 * through handleAction, which records the paused flag and sends each action to a player call;
 * every player call is queued through withPlayer and returns at once. A polling job copies
 * position, duration and live status into three state flows, and observeProgress merges them into
 * Progress. The job runs while progress is collected or after play, and stop cancels it.
 * Subclasses supply the media item, the ready flow, the live check and extra player setup.
 */
package app.playback

import app.R
import app.content3.Tracking
import app.pausing.AppCoroutineScope
import app.toast.ToastShower
import app.logging.LoggerProvider
import analytics.event.PlayerControl
import analytics.event.PlayerMode
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import playback.PlayerAction
import playback.PlayerController
import playback.PlayerType
import playback.Previous
import playback.Next
import playback.PlaybackReporter
import playback.Progress
import playback2.isNearLiveEdge
import kotlin.math.roundToLong

abstract class OnePlaybackImpl(
    private val basePlayerModule: PlaybackStore,
    private val toastHandler: ToastShower,
    private val scope: AppCoroutineScope,
) : PlayerController, KoinComponent {

    private var progressJob: Job? = null

    private val playerStore: PlaybackReporter by inject()

    private val positionMs = MutableStateFlow(0L)
    private val durationMs = MutableStateFlow(0L)
    private val liveState =
        MutableStateFlow(Progress.LiveStatus.NOT_A_LIVE_STREAM)

    /**
     * The polling job starts with the first collector and is cancelled with the last; initialValue
     * is the stored position and duration with the default live status.
     */
    private val progressState = combine(
        positionMs,
        durationMs,
        liveState,
    ) { position, currentDuration, status ->
        Progress(
            currentPositionInMs = position,
            lengthInMs = currentDuration,
            liveInfo = status,
        )
    }.onStart {
        startProgressJob()
    }.onCompletion {
        cancelProgressJob()
    }.stateIn(
        scope = scope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = Progress(
            currentPositionInMs = positionMs.value,
            lengthInMs = durationMs.value,
        ),
    )

    private val pausedState = MutableStateFlow(false)
    private val playerTypeState = MutableStateFlow<PlayerType>(PlayerType.AudioPlayer)

    private fun cancelProgressJob() {
        progressJob?.cancel()
        progressJob = null
    }

    private fun startProgressJob() {
        // Launches a new loop only when there is no job or the old one has ended, so repeated
        // calls never run two loops at once.
        if (progressJob == null || progressJob?.isActive != true) {
            progressJob = scope.launch {
                progressTask()
            }
        }
    }

    // Waits until the player is ready, then reads position, duration and live status every 50 ms.
    private suspend fun progressTask() {
        while (true) {
            // Suspends until playWhenReadyFlow emits true, so polling halts while that flow is
            // false.
            playWhenReadyFlow().first { it }
            withPlayer {
                if (playbackState == Player.STATE_READY) {
                    positionMs.value = currentPosition
                    // An unknown duration (C.TIME_UNSET) is skipped, so the last known length
                    // stays in place.
                    duration.takeIf { it != C.TIME_UNSET }?.let { durationState.value = it }
                    liveState.value = currentLiveStatus(this)
                }
            }
            delay(50L)
        }
    }

    private fun currentLiveStatus(player: Player): Progress.LiveStatus {
        return if (!player.isCurrentMediaItemLive) {
            Progress.LiveStatus.NOT_A_LIVE_STREAM
        } else if (player.isNearLiveEdge(
                wasLastPositionLive = liveState.value == Progress.LiveStatus.IS_IN_LIVE_WINDOW
            )
        ) {
            Progress.LiveStatus.IS_IN_LIVE_WINDOW
        } else {
            Progress.LiveStatus.BEHIND_LIVE_WINDOW
        }
    }

    override fun observeProgress(): StateFlow<Progress> = progressState

    override fun setPlayerType(playerType: PlayerType) {
        playerTypeState.value = playerType
    }

    fun handleAction(action: PlayerAction) {
        trackAction(action)
        when (action) {
            is PlayerAction.PlaybackStateAction.Play -> {
                play()
            }

            PlayerAction.PlaybackStateAction.Pause -> {
                pause()
            }

            PlayerAction.PlaybackStateAction.Stop -> {
                stop()
            }

            // A completed stream is treated as a pause, leaving the player loaded rather than
            // released.
            PlayerAction.PlaybackStateAction.Completed -> {
                pause()
            }

            Previous -> previous()
            Next -> next()
            is PlayerAction.SeekAction -> {
                seekTo(action)
            }
        }
    }

    private fun trackAction(action: PlayerAction) {
        // Only playback-state actions change the flag: Pause sets it to true, and Play, Stop and
        // Completed set it to false. Seeks, Previous and Next leave it as it was.
        if (action is PlayerAction.PlaybackStateAction)
            pausedState.value = action is PlayerAction.PlaybackStateAction.Pause
    }

    fun report(action: PlayerAction, tracking: Tracking, playerMode: PlayerMode) {
        playerStore.report(
            action = action,
            tracking = tracking,
            playerMode = playerMode,
            playerControl = PlayerControl.InApp,
            playerRestart = pausedState.value,
            lengthMs = durationMs.value,
            progressMs = positionMs.value,
        )
    }

    /**
     * The task runs later through scope.launchMain. Callers get the Job but do not wait for it, so
     * player changes land after this call returns.
     */
    fun withPlayer(task: suspend Player.() -> Unit): Job {
        return scope.launchMain {
            task(player)
        }
    }

    //region
    fun preparePlayer() {
        withPlayer {
            loadMediaItem(playWhenReady = false)
        }
    }

    private fun Player.loadMediaItem(playWhenReady: Boolean) {
        // An item without localConfiguration is rejected with a toast, and the player is left
        // untouched.
        val mediaItem = getMediaItemInfo().takeIf { it.localConfiguration != null }
        if (mediaItem == null) {
            toastHandler.showToast(R.string.media_item_load_fail)
            return
        }
        // Frame 0 is where the Throwable was created, so the log tag is the player class name plus
        // this method's name.
        val element = Throwable().stackTrace.getOrNull(0)
        val tag = "${Player::class.simpleName}.${element?.methodName}"
        LoggerProvider.getLogger()
            .log("Starting media item: ${mediaItem}", null, tag)
        this@OnePlaybackImpl.basePlayerModule.setPlayback(this@OnePlaybackImpl)
        // Autoplay is turned off before the item is set and only restored at the end, so playback
        // cannot begin before the seek and configurePlayer have run.
        this.playWhenReady = false
        setMediaItem(mediaItem)
        prepare()
        if (isLiveContent()) {
            resetPosition()
        } else {
            // Non-live items resume at the last stored position. For example, 42000 ms seeks back
            // to 42 s.
            seekTo(positionMs.value)
        }
        configurePlayer(this)
        this.playWhenReady = playWhenReady // manually play if needed
    }

    abstract fun getMediaItemInfo(): MediaItem

    @Synchronized
    private fun play() {
        withPlayer {
            startProgressJob()
            // A true value from playWhenReadyFlow counts as already loaded, and only an idle
            // player is prepared again. Otherwise the whole item is loaded with autoplay on.
            if (isReady()) {
                if (playbackState == Player.STATE_IDLE) {
                    prepare()
                }
                playWhenReady = true
            } else {
                loadMediaItem(playWhenReady = true)
            }
        }
    }

    abstract fun configurePlayer(player: Player)

    private fun seekTo(action: PlayerAction.SeekAction) {
        var position = 0L
        withPlayer {
            if (isReady() && isCurrentMediaItemSeekable) {
                when (action) {
                    is PlayerAction.SeekAction.SeekToRelative -> {
                        (action.relativePosition * durationState.value.toFloat()).roundToLong()
                            .let { positionMs ->
                                seekTo(positionMs)
                            }
                    }

                    PlayerAction.SeekAction.Default -> {
                        seekToDefaultPosition()
                    }

                    PlayerAction.SeekAction.Backward -> {
                        seekBack()
                    }

                    PlayerAction.SeekAction.Forward -> {
                        seekForward()
                    }
                }
                // Records where the player actually landed after the seek.
                position = currentPosition
            }
        }
        positionMs.value = position
    }

    abstract fun isLiveContent(): Boolean

    /**
     * Clears the stored position too, so a later non-live load does not resume from the old spot.
     */
    fun Player.resetPosition() {
        seekTo(0L)
        positionMs.value = 0L
    }

    suspend fun isReady(): Boolean {
        // Takes only the flow's first emission and suspends until there is one.
        return playWhenReadyFlow().first()
    }

    open fun pause() {
        withPlayer {
            if (isReady()) {
                // Inside the Player receiver block this resolves to Player.pause, not this class's
                // pause, so it does not recurse.
                pause()
            }
        }
    }

    /**
     * Does nothing here. Subclasses override it to support Previous and Next.
     */
    open fun previous() {
    }

    open fun next() {

    }

    abstract fun playWhenReadyFlow(): Flow<Boolean>

    /**
     * Returns the same mutable flow as position, so an outside write changes what progress emits.
     */
    fun observePosition(): MutableStateFlow<Long> {
        return positionMs
    }

    val position: MutableStateFlow<Long>
        get() = positionMs

    val durationState: MutableStateFlow<Long>
        get() = durationMs

    val currentPlayerType: MutableStateFlow<PlayerType>
        get() = playerTypeState

    open fun stop() {
        withPlayer {
            // Teardown happens only when the store's compareAndSetPlayback accepts this instance.
            // The stop and release calls below go to the Player.
            if (basePlayerModule.compareAndSetPlayback(this@OnePlaybackImpl)) {
                cancelProgressJob()
                stop()
                release()
            }
        }
    }
    //endregion
}
