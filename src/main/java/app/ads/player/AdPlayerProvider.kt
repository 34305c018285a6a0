/*
 * Lazily builds one ExoPlayer wired to an IMA ads loader and hands it out through get(), wrapped
 * in a StoredPlayer. The ads loader's listener must exist before the player does, so both share a
 * holder that is filled once the player is built. Ad events then go from AdEventForwarder through
 * dispatchAdEvent to handleAdEvent, which reads the player from that holder. The same FrameLayout
 * serves as the ad view container and is returned inside the StoredPlayer.
 */
package app.ads.player

import android.content.Context
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.ads.interactivemedia.v3.api.AdEvent
import androidx.media3.common.AdViewProvider
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.ima.ImaAdsLoader
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.ads.AdsLoader
import androidx.media3.extractor.DefaultExtractorsFactory
import provider.EmbedProvider
import kotlin.jvm.internal.Ref
import playback.StoredPlayer

class AdPlayerProvider(
    private val context: Context,
) : EmbedProvider {
    /**
     * Built on the first get() call and reused afterwards; Kotlin's default lazy mode synchronizes
     * that first build, so concurrent first calls still build once.
     */
    private val player: Lazy<StoredPlayer> = lazy {
        // Holds the player once it is built, so the ad event listener can reach it.
        val playerHolder = Ref.ObjectRef<Any?>()
        // One container serves both the ad view provider below and the returned StoredPlayer, so
        // ad views go into the view the caller receives.
        val adsViewGroup = FrameLayout(context)
        val applicationContext = context.applicationContext
        val rawAdPlayerAdapter = AdEventForwarder(playerHolder)
        // Built with the application context; its listener is the forwarder, which finds the
        // holder empty until the player is assigned below.
        val provideRawAdsLoader = ImaAdsLoader.Builder(applicationContext)
            .setAdEventListener(rawAdPlayerAdapter)
            .build()
        val playerView = DefaultDataSource.Factory(context)
        val defaultLoadControl = DefaultExtractorsFactory()
        synchronized(defaultLoadControl) {
            defaultLoadControl.setMp3ExtractorFlags(8)
        }
        // Media sources from this factory read through the data source factory and extractors
        // created above.
        val mediaSourceFactory = DefaultMediaSourceFactory(playerView, defaultLoadControl)
        // The loader supplier ignores the ads configuration it is given and always returns this
        // one loader.
        mediaSourceFactory.setLocalAdInsertionComponents({ provideRawAdsLoader }, asViewGroup(adsViewGroup).let { group -> AdViewProvider { group } })
        // Both seek increments are 15000 ms (15 s); the true flag lets the player manage audio
        // focus with these speech and media attributes.
        val builder = ExoPlayer.Builder(context)
            .setMediaSourceFactory(mediaSourceFactory)
            .setHandleAudioBecomingNoisy(true)
            .setSeekBackIncrementMs(15000L)
            .setSeekForwardIncrementMs(15000L)
            .setWakeMode(C.WAKE_MODE_NETWORK)
            .setAudioAttributes(AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_SPEECH).setUsage(C.USAGE_MEDIA).build(), true)
        // build() may be called once per builder.
        val readyPlayer = builder.build()
        // Assigned before the loader gets the player; until then handleAdEvent reads null and
        // ignores every event.
        playerHolder.element = readyPlayer
        // The player is bound to the looper of the thread that builds it, so the first get() call
        // must run on the main thread.
        check(readyPlayer.applicationLooper == Looper.getMainLooper())
        // Runs only after the looper check passes, so the loader is never handed a player built
        // off the main thread.
        provideRawAdsLoader.setPlayer(readyPlayer)
        // The holder's value is the player just built, cast back to Player.
        StoredPlayer(playerHolder.element as Player, provideRawAdsLoader, adsViewGroup)
    }

    /**
     * Every call returns the same StoredPlayer; only the first triggers the build and its
     * main-thread check.
     */
    override fun get(): StoredPlayer {
        return player.value
    }

    companion object {
        @JvmStatic
        private fun asViewGroup(frameLayout: FrameLayout): ViewGroup =
            frameLayout

        /**
         * Entry point called by AdEventForwarder; it only delegates to the private handler.
         */
        @JvmStatic
        fun dispatchAdEvent(
            playerHolder: Ref.ObjectRef<Any?>,
            event: AdEvent,
        ) {
            handleAdEvent(playerHolder, event)
        }

        private fun handleAdEvent(
            playerHolder: Ref.ObjectRef<Any?>,
            event: AdEvent,
        ) {
            // Drop the event while the player plays. Only TAPPED reaches play(), and a null holder makes
            // both steps do nothing.
            val player = playerHolder.element as Player?
            if (player?.isPlaying == true) {
                return
            }
            // Example: a TAPPED event while paused starts playback; any other event type leaves
            // the player unchanged.
            if (event.type == AdEvent.AdEventType.TAPPED) {
                (playerHolder.element as Player?)?.play()
            }
        }

        @JvmStatic
        private fun asAdsLoader(
            adsLoader: ImaAdsLoader,
            it: androidx.media3.common.MediaItem.AdsConfiguration,
        ): AdsLoader =
            adsLoader
    }
}
