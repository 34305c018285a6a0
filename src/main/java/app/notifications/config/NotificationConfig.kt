package app.notifications.config

import android.app.PendingIntent

/**
 * One notification to post on the channel channelId; contentIntent opens the app on a tap.
 */
data class NotificationConfig(
    val channelId: String,
    val title: String?,
    val message: String?,
    val imageUrl: String?,
    val contentIntent: PendingIntent?,
)
