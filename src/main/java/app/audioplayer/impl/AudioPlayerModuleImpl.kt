/*
 * Hands out one playback controller per episode and publishes which controller is currently
 * active. The store's playback flow is narrowed to audio controllers and held as an eagerly
 * started StateFlow, and every player created here receives that StateFlow as its active-playback
 * source. Players are cached weakly per episode under a lock, so repeated requests share one
 * instance while it stays reachable. At construction a coroutine restores the last saved episode
 * and prepares its player.
 */
package app.audioplayer.impl

import app.playback.PlaybackStore
import app.settings.SettingsModule
import app.toast.ToastShower
import app.playback4.AudioElementSource
import app.playback4.AudioProgressSink
import app.pausing.AppCoroutineScope
import app.podcast3.OneAudioPlaybackImpl
import java.lang.ref.WeakReference
import java.util.WeakHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import playback.PlayerController
import podcast2.PlaybackController as AudioPlaybackController
import podcast2.EpisodeBase

class AudioPlayerModuleImpl(
    private val basePlayerModule: PlaybackStore,
    private val settingsModule: SettingsModule,
    private val toastHandler: ToastShower,
    private val recentPlaybackProvider: AudioProgressSink,
    private val scope: AppCoroutineScope = AppCoroutineScope(),
    audioStickyPlayerHeightProvider: StickyPlayerHeightProvider,
) : AudioElementSource {
    /**
     * Both keys and values are weak, so an entry disappears once either the episode or its player
     * is no longer strongly referenced elsewhere. A value that strongly held its key would keep
     * the entry alive.
     */
    private val elementsCache = WeakHashMap<EpisodeBase, WeakReference<AudioPlaybackController>>()
    /**
     * Eagerly starts collecting in scope at construction and holds null until the store's playback
     * flow emits.
     */
    private val currentPlayer: StateFlow<AudioPlaybackController?> =
        CurrentPlayerFlow(basePlayerModule.playback).stateIn(scope, SharingStarted.Eagerly, null)

    /**
     * Kotlin runs initializers in declaration order, so this block has to stay below elementsCache
     * and currentPlayer, which the restore path reads.
     */
    init {
        continueRecentPlayback()
    }

    override val progressFlow: StateFlow<AudioPlaybackController?>
        get() = currentPlayer
    /**
     * Taken directly from the provider's heightFlow, so it starts at 0f and follows each
     * setHeightInDp call.
     */
    override val playbackSpeedFlow: StateFlow<Float> = audioStickyPlayerHeightProvider.heightFlow

    /**
     * The lock guards the WeakHashMap, which is not thread-safe. On the first call for episode E
     * the player is built and cached. A second call for E returns the same instance as long as it
     * is still reachable.
     */
    override fun getElementState(audioElement: EpisodeBase): AudioPlaybackController =
        synchronized(elementsCache) {
            elementsCache[audioElement]?.get() ?: createPlayer(audioElement).also {
                elementsCache[audioElement] = WeakReference(it)
            }
        }

    private fun createPlayer(audioElement: EpisodeBase): OneAudioPlaybackImpl =
        OneAudioPlaybackImpl(
            audioElement = audioElement,
            activePlayback = progressFlow,
            basePlayerModule = basePlayerModule,
            settingsModule = settingsModule,
            toastHandler = toastHandler,
            scope = scope,
        )

    private fun continueRecentPlayback() {
        // Runs asynchronously, so the constructor returns before any episode is restored. If no
        // episode was saved, nothing happens.
        scope.launch {
            // The cast holds because the cache only ever stores results of createPlayer.
            recentPlaybackProvider.getAudioElement()?.let {
                (getElementState(it) as OneAudioPlaybackImpl).preparePlayer()
            }
        }
    }

    private class CurrentPlayerFlow(private val currentPlayer: Flow<PlayerController?>) :
        Flow<AudioPlaybackController?> {
        override suspend fun collect(collector: FlowCollector<AudioPlaybackController?>) {
            currentPlayer.collect {
                // A safe cast: when the active PlayerController is not an audio controller, null
                // is emitted, so progressFlow reads null.
                val element = (it as? AudioPlaybackController)
                collector.emit(element)
            }
        }
    }
}
