package de.fenvatec.szapp.media.baseplayer.impl.service

import Se.EmbedProvider
import Ye.NotificationHelper
import Ze.BaseMediaServiceCallback
import D9.NavArgumentInit
import N2.b0_2
import Q2.C_2
import Q2.b_2
import S2.h_2
import W3.J0_2
import W3.M0_2
import W3.O0_2
import W3.q0_2
import W3.r0_2
import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import com.google.android.gms.internal.atv_ads_framework.p0_2
import g8.S_2
import g8.k0_2
import org.koin.android.ext.android.inject

class BaseMediaServiceImpl : r0_2() {
    private val settingsRepository: EmbedProvider by inject()
    private val mediaSession: NotificationHelper by inject()
    private val playerFactory: BaseMediaServiceCallback by inject()

    private val player: b0_2 by lazy { createPlayer() }
    /**
     * The session is built from the player, so first access to it also creates the player.
     */
    private val session: q0_2 by lazy { createSession() }

    override fun onCreate() {
        super.onCreate()

        n(mediaSession)

        val mediaSession: O0_2 = session
        val customLayout = playerFactory.customLayout
        b_2.i(customLayout, "layout must not be null")
        val layout = S_2.y(customLayout)
        // Store the layout in the session and hand it on to the connected controllers.
        val sessionImpl = mediaSession.a
        sessionImpl.A = layout
        sessionImpl.s.d = layout
        sessionImpl.d(NavArgumentInit(layout, 29))
    }

    override fun onDestroy() {
        val mediaSession: O0_2 = session

        // Any failure here is ignored so super.onDestroy() still runs.
        try {
            // The removal is done under the shared O0_2.b lock.
            synchronized(O0_2.b) {
                O0_2.c.remove(mediaSession.a.i)
            }
            mediaSession.a.A()
        } catch (e: Exception) {
        }
        super.onDestroy()
    }

    /**
     * When the task is removed, playback pauses, the notification is cancelled and the service
     * stops itself.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        if (player.G()) {
            player.pause()
        }

        mediaSession.cancelNotification()
        stopSelf()
    }

    /**
     * Every controller receives the same session instance.
     */
    override fun i(controllerInfo: M0_2): q0_2 = session

    private fun createPlayer(): b0_2 = playerFactory.wrapPlayer(settingsRepository.get().player)

    private fun createSession(): q0_2 {
        val sessionPlayer = player
        val callback = playerFactory
        b_2.d(sessionPlayer.V0())
        // The same empty bundle is passed for both extras arguments.
        val extras = Bundle.EMPTY
        val customLayout = k0_2.e
        val sessionActivity = createContentIntent()
        if (sessionActivity != null) {
            if (C_2.a >= 31) {
                b_2.d(J0_2.a(sessionActivity))
            }
        }
        val bitmapLoader = p0_2(h_2(this))
        return q0_2(this, sessionPlayer, sessionActivity, customLayout, callback, extras, extras, bitmapLoader)
    }

    /**
     * Any exception while building the intent yields null, and the session is then created without
     * a session activity.
     */
    private fun createContentIntent(): PendingIntent? =
        runCatching {
            PendingIntent.getActivity(
                /* context = */ this,
                /* requestCode = */ 0,
                /* intent = */ packageManager.getLaunchIntentForPackage(packageName),
                /* flags = */
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )
        }.getOrNull()
}
