/*
 * Plays one audio episode on a shared Player and saves its progress. The state flow follows
 * activePlayback: while this controller is the active one it mirrors the player's listener events,
 * and otherwise it reports InactiveState. Playback speed lives in one stored preference, which is
 * applied when the player is configured and written whenever the speed changes. Pausing, releasing
 * and stops of the playback activity each launch coroutines that save progress to two stores, but
 * only when the player is ready. Next and previous are handed to the playlist controller.
 */
package app.podcast3

import analytics.event.PlayerMode
import provider.EmbedProvider
import app.lifecycle.ActivityTracker
import app.logging.LoggerProvider
import app.media.mapping2.toMediaItem
import app.media.mapping2.toPlaybackState
import app.pausing.AppCoroutineScope
import app.playback.OnePlaybackImpl
import app.playback.PlaybackStore
import app.player.PlaybackStateListener
import app.prefs.types.FloatPref
import app.settings.SettingsModule
import app.toast.ToastShower
import app.playback4.AudioProgressSink
import playback.PlaybackHost as PlayerActivity
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import playback.PlayerAction
import playback.PlayerState
import playback.PlayerType
import playback.PlaybackSpeed
import playlist.PlaylistController
import podcast2.EpisodeBase
import podcast2.PlaybackController
import evrelia.PlaybackRepository

class OneAudioPlaybackImpl(
    private val audioElement: EpisodeBase,
    activePlayback: Flow<PlaybackController?>,
    basePlayerModule: PlaybackStore,
    private val settingsModule: SettingsModule,
    toastHandler: ToastShower,
    private val scope: AppCoroutineScope
) : OnePlaybackImpl(basePlayerModule, toastHandler, scope), PlaybackController, KoinComponent {

    private val settingsHolder: EmbedProvider by inject()
    private val playbackHolder: ActivityTracker by inject()
    private val playlistNavigator: PlaylistController by inject()
    private val recentPlaybackStore: AudioProgressSink by inject()
    private val progressStore: PlaybackRepository by inject()

    /**
     * Seeds duration and position from the episode so that isLiveContent and the save paths have
     * values before the player reports any. It also starts the collector for activity stops.
     */
    init {
        durationState.value = audioElement.durationInMs
        position.value = audioElement.progressInMs
        persistAudioElementOnActivityPaused()
    }

    /**
     * Maps the stored float to a PlaybackSpeed. Collectors see NormalSpeed until the preference
     * emits, and the upstream runs only while someone subscribes.
     */
    private val speedState: StateFlow<PlaybackSpeed> = settingsModule
        .observePrefWithDefault(SPEED_KEY, PlaybackSpeed.NormalSpeed.value)
        .map { PlaybackSpeed.fromValue(it) }.stateIn(
            scope, SharingStarted.WhileSubscribed(), PlaybackSpeed.NormalSpeed
        )

    /**
     * Attaches a listener once withPlayer supplies the player and sends the current mapped state
     * at once, so collectors don't wait for the next change. When an item completes, the listener
     * dispatches Completed and then advances the playlist. If withPlayer never ran, player stays
     * null and closing removes nothing.
     */
    private val playerStateFlow = callbackFlow {
        var player: Player? = null
        val listener = PlaybackStateListener(
            { state -> trySend(state) },
            toastHandler,
            { dispatchStart() ; next() }
        )

        withPlayer {
            player = this
            addListener(listener)
            trySend( listener.mapPlayerState( playWhenReady, playbackState ) )
        }
        awaitClose { player?.removeListener( listener ) }
    }

    /**
     * When another controller becomes active, flatMapLatest cancels the inner player flow, which
     * removes the listener, and emits InactiveState. Eager sharing on the main dispatcher starts
     * this at construction.
     */
    private val stateFlow = activePlayback.flatMapLatest { active ->
        if ( active == this@OneAudioPlaybackImpl ) playerStateFlow else flowOf( PlayerState.InactiveState )
    }.distinctUntilChanged().stateIn(
        scope + scope.mainDispatcher, SharingStarted.Eagerly, PlayerState.InactiveState
    )

    /**
     * Reads the preference synchronously each time the player is configured, so a speed stored
     * while the player was not ready takes effect here.
     */
    override fun configurePlayer(player: Player) {
        val current = settingsModule.readPrefOrDefault( SPEED_KEY, PlaybackSpeed.NormalSpeed.value )
        player.setPlaybackSpeed( current )
    }

    override fun playWhenReadyFlow(): Flow<Boolean> = state.map { it !is PlayerState.InactiveState }

    /**
     * With position 58,000 and duration 60,000, the ratio is about 0.967, which is at least 0.96,
     * so this returns true. A zero duration with a zero position gives NaN, which returns false.
     */
    override fun isLiveContent() = ( position.value.toDouble() / durationState.value ) >= 0.96

    override fun next() { scope.launch { playlistNavigator.playNext() } }

    /**
     * The base pause runs first. Both saves are launched afterwards and finish asynchronously.
     */
    override fun pause() {
        super.pause()
        persistRecentPlayback()
        persistPlayback()
    }

    override fun previous() {
        scope.launch { if ( shouldSkipToStart() ) withPlayer { resetPosition() }
                        else playlistNavigator.playPrevious() }
    }

    override fun release() {
        stop() ; clearRecentPlayback()
        persistPlayback()
    }

    override fun setPlaybackSpeed( updatedSpeed: PlaybackSpeed) {
        // The player gets the new speed only if it is ready, but the preference is stored either
        // way.
        withPlayer { if (isReady() ) setPlaybackSpeed( updatedSpeed.value ) }
        settingsModule.storePref( SPEED_KEY, updatedSpeed.value )
    }

    override fun observeSpeed() = speedState

    /**
     * Tracking is reported only when the episode has a tracking object; otherwise a log entry is
     * written. The action is handled in both cases. Frame 0 of a Throwable created here is
     * dispatch itself.
     */
    override fun dispatch(action: PlayerAction) {
        val tracking = currentEpisode.tracking
        if ( tracking != null ) report( action, tracking, resolveStatus() ) else {
            val element = Throwable().stackTrace.getOrNull( 0 )
            LoggerProvider.logger.log("Tracking object not available", null, "${OneAudioPlaybackImpl::class.simpleName}.${element?.methodName}")
        }
        handleAction(action)
    }


    override val player: Player get() { return settingsHolder.get().player }

    override val state: StateFlow<PlayerState> get() { return stateFlow }
    override val currentEpisode: EpisodeBase get() { return audioElement }

    fun dispatchStart() { dispatch( PlayerAction.PlaybackStateAction.Completed ) }
    override fun getMediaItemInfo(): MediaItem { return toMediaItem(currentEpisode) }
    private fun clearRecentPlayback() { recentPlaybackStore.stop() }

    /**
     * VideoPlayer maps to the same mode as AudioPlayer.
     */
    private fun resolveStatus() = when ( currentPlayerType.value ) {
        PlayerType.AudioPlayer  -> PlayerMode.InAppPlayer
        PlayerType.StickyPlayer -> PlayerMode.StickyPlayer
        PlayerType.ExpandedPlayer -> PlayerMode.ExpandedPlayer
        PlayerType.VideoPlayer -> PlayerMode.InAppPlayer
    }

    /**
     * Runs for the life of the scope and reacts only to stops whose activity is a PlayerActivity.
     * Those saves pass onPause as true.
     */
    private fun persistAudioElementOnActivityPaused() {
        scope.launch {
            playbackHolder.activityStoppedFlow.filter { it?.activity is PlayerActivity }.collect {
                persistRecentPlayback( true ) ; persistPlayback()
            }
        }
    }

    private fun persistPlayback() {
        scope.launch {
            if ( isReady() ) {
                val state = toPlaybackState( currentEpisode, durationState.value, position.value )
                // toPlaybackState may return null, in which case nothing is saved.
                state?.let { progressStore.savePlayback( it) }
            }
        }
    }

    private fun persistRecentPlayback( onPause: Boolean = false ) {
        scope.launch {
            if ( isReady() ) {
                recentPlaybackStore.saveProgress( currentEpisode, position.value, onPause )
            }
        }
    }

    // Restart the current item unless a previous item exists and at most three seconds have played.
    private suspend fun shouldSkipToStart() : Boolean {
        val hasPrevious = playlistNavigator.hasPrevious.first()
        // With a previous item and position 2,500 ms, this returns false and the previous item
        // plays. At 3,001 ms, or when hasPrevious is null, the current item restarts instead.
        return !( hasPrevious == true && position.value <= TimeUnit.SECONDS.toMillis( 3 ) )
    }

    override fun toString(): String {
        return "OneAudioPlaybackImpl(audioElement=${currentEpisode}, state=${state}, playbackSpeed=${observeSpeed()})"
    }

    companion object {
        /**
         * One key is shared by every instance, so a chosen speed carries over to later episodes.
         */
        private val SPEED_KEY = FloatPref("audio.persisted.speed")
    }
}
