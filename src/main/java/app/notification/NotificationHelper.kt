/*
 * Builds media-session notifications under one fixed id with the default channel and app icon,
 * titles them from the media subtitle, and can cancel them through the system notification
 * manager.
 */
package app.notification

import androidx.media3.common.MediaMetadata
import androidx.media3.session.DefaultMediaNotificationProvider
import android.app.NotificationManager
import android.content.Context
import de.fenvatec.szapp.R

/**
 * Hilfsklasse für Notifications.
 */
class NotificationHelper(context: Context) : DefaultMediaNotificationProvider(
    context, { NOTIFICATION_ID }, DEFAULT_CHANNEL_ID, DEFAULT_CHANNEL_NAME_RESOURCE_ID
) {
    // Looked up on first cancel; null when the service isn't a NotificationManager, which makes
    // cancelling a no-op.
    private val notificationManager: NotificationManager? by lazy {
        obtainManager(context)
    }

    init {
        setSmallIcon(R.drawable.push_notification_icon)
    }

    override fun getNotificationContentTitle(metadata: MediaMetadata): CharSequence? {
        return metadata.subtitle
    }

    fun cancelNotification() {
        notificationManager?.cancel(NOTIFICATION_ID)
    }

    companion object {
        private const val NOTIFICATION_ID = 1001

        private fun obtainManager(context: Context): NotificationManager? =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
    }
}
