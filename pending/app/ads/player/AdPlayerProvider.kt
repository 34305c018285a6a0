package app.ads.player

import android.content.Context
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.android.gms.internal.measurement.Q1
import provider.EmbedProvider
import kotlin.jvm.internal.Ref
import N2.b0_2
import N2.y_2
import playback.StoredPlayer

class AdPlayerProvider(
    private val context: Context,
) : EmbedProvider {
    /**
     * Built on the first get() and reused after that. Kotlin's default lazy is synchronized, so
     * each provider builds one player.
     */
    private val player: Lazy<StoredPlayer> = lazy {
        // Holds the player once it is built, so the ad event listener can reach it.
        val playerHolder = Ref.ObjectRef<Any?>()
        val adsViewGroup = FrameLayout(context)
        val applicationContext = context.applicationContext
        val recoveryPolicy = g9.d_2(28)
        val rawAdPlayerAdapter = AdEventForwarder(playerHolder)
        val provideRawAdsLoader = a3.g_2(
            applicationContext,
            a3.h_2(rawAdPlayerAdapter),
            recoveryPolicy,
        )
        val playerView = Q1(
            context,
            23,
        )
        val defaultLoadControl = n3.k_2()
        synchronized(defaultLoadControl) {
            defaultLoadControl.a = 8
        }
        val mediaSourceFactory = f3.n_2(playerView, defaultLoadControl)
        val rawAdsLoaderDelegate = W3.q1_2(
            provideRawAdsLoader,
            7,
        )
        val playerViewProvider = W3.q1_2(
            adsViewGroup,
            8,
        )
        mediaSourceFactory.d = rawAdsLoaderDelegate
        mediaSourceFactory.e = playerViewProvider
        val builder = U2.o_2(context)
        Q2.b_2.k(!builder.v)
        builder.d = U2.l(mediaSourceFactory, 0)
        Q2.b_2.k(!builder.v)
        builder.l = true
        Q2.b_2.k(!builder.v)
        builder.p = 15000L
        Q2.b_2.k(!builder.v)
        builder.q = 15000L
        Q2.b_2.k(!builder.v)
        builder.k = 2
        Q2.b_2.k(!builder.v)
        builder.i = N2.g_2(1, 0, 1, 1, 0)
        builder.j = true
        Q2.b_2.k(!builder.v)
        // Set last. Every setter above is preceded by a check that v is still false.
        builder.v = true
        val readyPlayer = U2.G_2(builder)
        // Fill the holder before wiring the loader, so ad events that follow can find the player.
        playerHolder.element = readyPlayer
        // Both checks require the first get() call to run on the main thread, with the player
        // bound to the main looper.
        Q2.b_2.k(Looper.myLooper() == Looper.getMainLooper())
        Q2.b_2.k(readyPlayer.s == Looper.getMainLooper())
        provideRawAdsLoader.j = readyPlayer
        provideRawAdsLoader.i = true
        StoredPlayer(playerHolder.element as b0_2, provideRawAdsLoader, adsViewGroup)
    }

    override fun get(): StoredPlayer {
        return player.value
    }

    companion object {
        @JvmStatic
        private fun asViewGroup(frameLayout: FrameLayout): ViewGroup =
            frameLayout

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
            // Drop the event when G() is true. Only TAPPED reaches t(), and a null holder makes
            // both steps do nothing.
            val player = playerHolder.element as b0_2?
            if (player?.G() == true) {
                return
            }
            if (event.type == AdEvent.AdEventType.TAPPED) {
                (playerHolder.element as b0_2?)?.t()
            }
        }

        @JvmStatic
        private fun asAdsLoader(
            adsLoader: a3.g_2,
            it: y_2,
        ): g3.a_2 =
            adsLoader
    }
}
