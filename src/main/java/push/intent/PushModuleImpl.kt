/*
 * Serves push settings by passing state, channel and enable calls through to PushRepository, and
 * posts local notifications built from a NotificationConfig. Channel toggles run in the injected
 * coroutine scope and are tracked after the repository update. updateConfig builds the
 * notification first, then adds an image if one is given, then posts it only when notification
 * permission is granted.
 */
package push.intent

import analytics.event.SettingsPushChangedEvent
import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.content3.OneInclusiveState
import app.logging.LoggerProvider
import app.pausing.AppCoroutineScope
import app.push.api.PushRepository
import app.notifications.config.NotificationConfig
import app.notifications.model.PushItem
import app.notifications.model.PushState
import app.push.notification.openNotificationSettings
import app.settings.push.PushSettingsRepository
import app.tracking4.TrackingManager
import com.bumptech.glide.Glide
import kotlinx.coroutines.flow.Flow
import push.NotificationChannel2

class PushModuleImpl(
    private val context: Context,
    private val pushRepository: PushRepository,
    private val trackingModule: TrackingManager,
    private val scope: AppCoroutineScope = AppCoroutineScope()
) : PushSettingsRepository {

    /**
     * Both flows are fetched once at construction, so every observer shares the same repository
     * flow instances.
     */
    private val state: Flow<PushState> = pushRepository.observeStatus()

    private val channels: Flow<OneInclusiveState<PushItem>> = pushRepository.observeChannelList()

    override fun observeState(): Flow<PushState> {
        return state
    }

    override fun refresh() {
        pushRepository.refresh()
    }

    override fun setPushEnabled(enabled: Boolean) {
        pushRepository.setEnabled(enabled)
    }

    override fun observeChannels(): Flow<OneInclusiveState<PushItem>> {
        return channels
    }

    /**
     * Read from the repository on each access, not cached.
     */
    override val subscribedTopics: List<String>
        get() = pushRepository.channelIds

    override fun setChannelEnabled(channel: NotificationChannel2, enabled: Boolean) {
        // The update runs off the caller's thread in the scope; tracking follows only after
        // updateChannel returns without throwing.
        scope.launchDefault {
            pushRepository.updateChannel(channel.id, enabled)
            trackingModule.trackEvent(
                SettingsPushChangedEvent(activated = enabled, pushChannel = channel.name)
            )
        }
    }

    override fun updateConfig(config: NotificationConfig) {
        // run returns the last setter's result, which is the same Builder, so builder holds the
        // configured instance.
        val builder = NotificationCompat.Builder(
            context, config.channelId
        ).run {
            setSmallIcon(2131231053)
            priority = NotificationCompat.PRIORITY_LOW
            setContentTitle(config.title)
            setContentText(config.message)
            setStyle(
                NotificationCompat.BigTextStyle()
            )
            setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
            setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_SUMMARY)
            setContentIntent(config.contentIntent)
            setAutoCancel(true)
        }
        // If an image url is available -> load it synchronously using Glide
        if (!config.imageUrl.isNullOrBlank()) {
            // Glide's get() blocks the calling thread until the bitmap loads or fails, so this
            // method must not run on the main thread when an image URL is set.
            val imageRequest = Glide.with(context)
                .asBitmap()
                .load(config.imageUrl)
            val futureTarget = imageRequest.submit()
            try {
                builder.setLargeIcon(futureTarget.get())
            } catch (e: Exception) {
                val tag = "${PushModuleImpl::class.simpleName}.${Throwable().stackTrace.getOrNull(0)?.methodName}"
                LoggerProvider.logger.error("Could not load image ${config.imageUrl}", e, tag)
            }
            // Releases the Glide request after get() returns or throws, so the target is not kept
            // alive.
            Glide.with(context).clear(futureTarget)
        }

        // Without POST_NOTIFICATIONS nothing is posted, but the info log below still runs.
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            val notificationManager = NotificationManagerCompat.from(context)
            // The id comes from config.hashCode(), so a config with the same hash replaces the
            // earlier notification instead of adding a new one.
            notificationManager.notify(config.hashCode(), builder.build())
        }
        val tag = "${PushModuleImpl::class.simpleName}.${Throwable().stackTrace.getOrNull(0)?.methodName}"
        LoggerProvider.logger.info("Showing push ${config.title}", null, tag)
    }

    override fun openExternalNotificationSettings(channelId: Long?) {
        // A null channelId is passed on as null, and any other value is converted to its decimal
        // string.
        context.openNotificationSettings(
            channelId = channelId?.toString()
        )
    }
}
