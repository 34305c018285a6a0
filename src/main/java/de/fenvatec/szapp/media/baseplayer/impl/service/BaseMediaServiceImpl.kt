/*
 * Hosts the media library session that exposes the injected player to media controllers. Player
 * and session are both lazy, and creating the session creates the player first, so onCreate brings
 * both into being. Koin supplies a notification provider, the settings used to build the player,
 * and a callback object that wraps the player, acts as session callback and gives the custom
 * layout. The session is released on destroy, and removing the task pauses playback, cancels the
 * notification and stops the service.
 */
package de.fenvatec.szapp.media.baseplayer.impl.service

import provider.EmbedProvider
import app.notification.NotificationHelper
import media.service.BaseMediaServiceCallback
import androidx.media3.common.Player
import androidx.media3.datasource.DataSourceBitmapLoader
import androidx.media3.session.CacheBitmapLoader
import androidx.media3.session.MediaLibraryService
import androidx.media3.session.MediaLibraryService.MediaLibrarySession
import androidx.media3.session.MediaSession
import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import org.koin.android.ext.android.inject

class BaseMediaServiceImpl : MediaLibraryService() {
    private val settingsRepository: EmbedProvider by inject()
    private val mediaSession: NotificationHelper by inject()
    private val playerFactory: BaseMediaServiceCallback by inject()

    private val player: Player by lazy { createPlayer() }
    private val session: MediaLibrarySession by lazy { createSession() }

    override fun onCreate() {
        super.onCreate()

        // The injected helper named mediaSession serves as notification provider; it is not the
        // session itself.
        setMediaNotificationProvider(mediaSession)

        // Reading session here runs createSession, and through it createPlayer.
        val mediaSession: MediaSession = session
        val customLayout = playerFactory.getCustomLayout()
        // Store the layout in the session and hand it on to the connected controllers.
        mediaSession.setCustomLayout(customLayout)
    }

    override fun onDestroy() {
        val mediaSession: MediaSession = session

        // Any exception from release is swallowed, so super.onDestroy still runs.
        try {
            mediaSession.release()
        } catch (e: Exception) {
        }
        super.onDestroy()
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        if (player.playWhenReady) {
            player.pause()
        }

        mediaSession.cancelNotification()
        stopSelf()
    }

    /**
     * Every controller receives the same session instance.
     */
    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaLibrarySession = session

    private fun createPlayer(): Player = playerFactory.wrapPlayer(settingsRepository.get().player)

    private fun createSession(): MediaLibrarySession {
        val sessionPlayer = player
        val callback = playerFactory
        // The same empty bundle serves as both builder extras and session extras.
        val extras = Bundle.EMPTY
        val sessionActivity = createContentIntent()
        val bitmapLoader = CacheBitmapLoader(DataSourceBitmapLoader(this))
        return MediaLibrarySession.Builder(this, sessionPlayer, callback)
            .also { builder -> sessionActivity?.let { builder.setSessionActivity(it) } }
            .setExtras(extras)
            .setSessionExtras(extras)
            .setBitmapLoader(bitmapLoader)
            .build()
    }

    /**
     * Points at the app's own launch activity; any exception while building it yields null, and
     * then no session activity is set.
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
