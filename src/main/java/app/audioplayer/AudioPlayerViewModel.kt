/*
 * Exposes audio player state to the UI: the current playback controller, whether a next playlist
 * item exists, a show flag, an active flag and the sticky player height. Playback updates from the
 * audio source feed two paths: a filtered state flow exposed as settings, and a collector started
 * at construction that sets the active flag. reset clears that flag and sets the height to zero
 * through the height provider. setSpeed reads tracking data from settings and either sends a speed
 * event or logs a debug message.
 */
package app.audioplayer

import androidx.lifecycle.viewModelScope
import analytics.event.PlayerControl
import analytics.event.PlayerSpeedEvent
import app.audioplayer.impl.StickyPlayerHeightProvider
import app.logging.LoggerProvider
import app.playback4.AudioElementSource
import app.podcast.viewmodel.SettingsViewModel
import app.tracking4.TrackingManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import playlist.PlaylistController
import podcast2.PlaybackController

class AudioPlayerViewModel constructor(
    audioPlayerModule: AudioElementSource,
    private val trackingModule: TrackingManager,
    playlistUseCases: PlaylistController,
    private val stickyPlayerHeightProvider: StickyPlayerHeightProvider
) : SettingsViewModel() {

    private val playerStateFlow: Flow<PlaybackController?> = audioPlayerModule.progressFlow
    private val visibility = MutableStateFlow(false)
    private val activeState = MutableStateFlow(false)

    /**
     * Collects upstream only while something subscribes, so hasNext reads false until a subscriber
     * is active and the playlist emits.
     */
    private val progressState: StateFlow<Boolean> = playlistUseCases.hasNext.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)
    /**
     * Eagerly starts collecting at construction; because nulls are filtered out, settings is null
     * only before the first controller and afterwards keeps the last non-null one.
     */
    private val audioPlayerState: StateFlow<PlaybackController?> = PlayerStateFilterFlow(playerStateFlow).stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * The init block comes after the property initializers, so activeState already exists when the
     * collector writes isActive.
     */
    init {
        listenToPlaybackChanges()
    }

    private fun listenToPlaybackChanges() {
        viewModelScope.launch {
            // Every distinct emission, null included, sets the flag to true, so a reset only lasts
            // until the playback state next changes.
            playerStateFlow.distinctUntilChanged().collect { isActive.value = true }
        }
    }

    override fun setShouldShow(shouldShow: Boolean) {
        this.shouldShow.value = shouldShow
    }

    override val settings: StateFlow<PlaybackController?>
        get() = audioPlayerState

    override val hasNext: StateFlow<Boolean> get() = progressState

    override val shouldShow: MutableStateFlow<Boolean> get() = visibility

    override val isActive: MutableStateFlow<Boolean> get() = activeState

    override fun reset() {
        isActive.value = false
        setHeightInDp(0f)
    }

    override fun setHeightInDp(heightInDp: Float) {
        stickyPlayerHeightProvider.setHeightInDp(heightInDp)
    }

    override fun setSpeed(speed: String) {
        val tracking = settings.value?.currentEpisode?.tracking
        if (tracking != null) {
            trackingModule.trackEvent(PlayerSpeedEvent(tracking, PlayerControl.InApp, speed))
        } else {
            // Log tag is "<class name>.<calling method name>"
            val className = AudioPlayerViewModel::class.simpleName
            // Frame 0 is setSpeed itself because the Throwable is created here; if the trace is
            // empty, the tag ends in "null".
            val element = Throwable().stackTrace.getOrNull(0)
            val tag = "$className.${element?.methodName}"
            LoggerProvider.logger.d("Tracking object not available", null, tag)
        }
    }

    // Passes on only the values that are PlaybackController instances.
    private class PlayerStateFilterFlow constructor(private val upstream: Flow<Any?>) : Flow<PlaybackController> {
        override suspend fun collect(collector: FlowCollector<PlaybackController>) {
            upstream.collect(PlayerStateFilterCollector(collector))
        }

        private class PlayerStateFilterCollector constructor(private val collector: FlowCollector<PlaybackController>) : FlowCollector<Any?> {

            override suspend fun emit(value: Any?) {
                if (value is PlaybackController) {
                    collector.emit(value)
                }
            }
        }
    }
}
