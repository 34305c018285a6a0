/*
 * Helpers for Android notification channels: they check whether notifications are on, create
 * channels from NotificationChannel2 models, open the system notification settings and sync the
 * registered channel set. Channel work runs only on API 26 and up, where channels exist.
 * removeUnlistedChannels ties the others together by deleting stale channels and then calling
 * createNotificationChannel2 for each model, so model ids must match channel ids through
 * id.toString().
 */
package app.push.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import push.NotificationChannel2

fun Context.areNotificationsEnabled(): Boolean =
    NotificationManagerCompat.from(this).areNotificationsEnabled()

/**
 * On API 26+ a channel is enabled only when app notifications are on and its importance is not
 * IMPORTANCE_NONE; an id with no registered channel gives null and counts as enabled. Below 26,
 * only the app-wide switch is checked.
 */
fun Context.isChannelEnabled(channelId: String): Boolean =
    when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
            val userEnabled = NotificationManagerCompat.from(this)
                .getNotificationChannel(channelId)?.importance?.let {
                    it != NotificationManager.IMPORTANCE_NONE
                } ?: true
            areNotificationsEnabled() && userEnabled
        }
        else -> {
            areNotificationsEnabled()
        }
    }

fun Context.createNotificationChannel2(notificationChannel: NotificationChannel2) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val appContext = this
        val channelId = notificationChannel.id.toString()

        // Every channel is created with IMPORTANCE_DEFAULT, whatever the model holds.
        val channel = NotificationChannel(
            channelId,
            notificationChannel.name,
            NotificationManager.IMPORTANCE_DEFAULT
        )

        channel.description = notificationChannel.description
        val notificationManager =
            appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }
}

/**
 * A null channelId opens the app-level page instead of a single channel's page.
 */
fun Context.openNotificationSettings(channelId: String?) {
    val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        if (channelId == null) {
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
            }
        } else {
            Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS).apply {
                putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                putExtra(Settings.EXTRA_CHANNEL_ID, channelId)
            }
        }
    } else {
        Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
            // Below API 26 the package and uid go under the plain "app_package" and "app_uid" keys
            // instead of the Settings extras.
            putExtra("app_package", packageName)
            putExtra("app_uid", applicationInfo.uid)
        }
    }
    // The receiver may not be an Activity, and starting an activity from a non-Activity Context
    // needs FLAG_ACTIVITY_NEW_TASK.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
}

fun Context.removeUnlistedChannels(notificationChannels: List<NotificationChannel2>) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val existingChannels = notificationManager.notificationChannels

        // Channels not in the given list are removed, except the default channel.
        val channelsToRemove =
            existingChannels.filter { channel ->
                notificationChannels.none { it.id.toString() == channel.id }
            }
                .filterNot { it.id == "default_channel_id" }

        // Deletion runs before creation, so ids in the list are never deleted here and end up
        // created or refreshed.
        channelsToRemove.forEach {
            notificationManager.deleteNotificationChannel(it.id)
        }

        notificationChannels.forEach { model ->
            createNotificationChannel2(model)
        }
    }
}
