/*
 * Handles FCM callbacks: a message with a data map is processed in a coroutine, which reads the
 * "payload" JSON entry, deserializes and maps it, and checks its channel ids against the
 * subscribed channels. If everything passes, it builds a launch PendingIntent carrying the
 * payload, tracks a received event and hands a NotificationConfig to the push settings repository.
 * A new token is stored and the push listener is told about it. Dependencies are resolved through
 * Koin.
 */
package de.fenvatec.szapp.push.impl

import android.app.PendingIntent
import android.content.Intent
import app.content3.Failure
import app.content3.Success
import app.pausing.AppCoroutineScope
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import de.fenvatec.szapp.push.impl.data.source.model.ApiPushPayload
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.logging.LoggerProvider
import app.settings.push.PushSettingsRepository
import app.notifications.config.NotificationConfig
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.push.notification.putPushPayload
import push.impl.mapper.PushPayloadMapper.map as mapPushPayload
import app.push3.PushPayload
import app.push.api.PushListener
import app.push.api.PushRepository
import app.auth.data.AuthTokenStore
import app.content2.ApiJsonCodec
import app.tracking4.TrackingManager
import analytics.event.PushReceivedEvent

/**
 * Because the only constructor parameter has a default, Kotlin also gives the class a no-argument
 * constructor.
 */
class OneFirebaseMessagingService(
    private val scope: AppCoroutineScope = AppCoroutineScope(),
) : FirebaseMessagingService(), KoinComponent {
    /**
     * Each dependency is resolved lazily through Koin on first access, not when the service is
     * created.
     */
    private val tracker: TrackingManager by inject()
    private val settings: PushSettingsRepository by inject()
    private val tokenStore: AuthTokenStore by inject()
    private val session: PushListener by inject()
    private val payloadParser: ApiJsonCodec by inject()
    private val channels: PushRepository by inject()

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Log tag: class name plus the name of the calling method
        LoggerProvider.logger.info(
            message = "FCM Push received",
            throwable = null,
            tag = "${OneFirebaseMessagingService::class.simpleName}.${Throwable().stackTrace.getOrNull(0)?.methodName}",
        )
        // Messages with an empty data map are only logged, and no notification is configured for
        // them.
        if (remoteMessage.data.isNotEmpty()) {
            // The callback returns once the coroutine is launched, because parsing suspends while
            // it reads the subscribed channels.
            scope.launch {
                parsePushData(pushData = remoteMessage.data)
            }
        }
    }

    /**
     * The token is stored before the listener is notified, so the store already holds it when
     * onChanged runs.
     */
    override fun onNewToken(token: String) {
        tokenStore.setToken(token)
        session.onChanged()
    }

    private suspend fun parsePushData(pushData: Map<String, String>) {
        LoggerProvider.logger.debug(
            message = "FCM Message data payload: $pushData",
            throwable = null,
            tag = "${OneFirebaseMessagingService::class.simpleName}.${Throwable().stackTrace.getOrNull(0)?.methodName}",
        )

        val payloadKey = "payload"

        val payloadJson = pushData[payloadKey]
        // A missing key is only logged here, and the `?: return` after the let block then ends
        // processing.
        if (payloadJson == null) {
            LoggerProvider.logger.debug(
                message = "FCM key '$payloadKey' does not exist",
                throwable = null,
                tag = "${Map::class.simpleName}.${Throwable().stackTrace.getOrNull(0)?.methodName}",
            )
        }

        val pushPayload = payloadJson?.let { json ->
            when (val result = payloadParser.deserialize(ApiPushPayload::class, json)) {
                is Success -> result.data

                is Failure -> {
                    // The return inside the inline let lambda exits parsePushData itself, not just
                    // the lambda.
                    LoggerProvider.logger.debug(
                        message = "Parsing of '$payloadKey' as '${ApiPushPayload::class.simpleName}' failed",
                        throwable = result.error,
                        tag = "${Map::class.simpleName}.${Throwable().stackTrace.getOrNull(0)?.methodName}",
                    )
                    return
                }
            }
        } ?: return

        // If the mapper yields null, nothing is tracked or configured.
        val mappedPushPayload = mapPushPayload(pushPayload) ?: return

        // Only the current first emission of the subscription flow is used, and later changes are
        // not observed.
        val supportedChannelIds = channels.observeSubscribedChannels().first()
        // The first payload channel that is subscribed wins, e.g. payload ids [3, 7] with
        // subscribed {7} gives 7, and no match stops processing.
        val matchingChannelId = mappedPushPayload.pushChannelIds.firstOrNull { it in supportedChannelIds } ?: return

        // This can be null, in which case the notification gets no content intent.
        val launchIntent = applicationContext.packageManager.getLaunchIntentForPackage(applicationContext.packageName)
        val openAppWithPayload = launchIntent?.let { intent ->
            intent.putPushPayload(pushPayload, payloadParser)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)

            // Using the payload hash as request code keeps different payloads from sharing one
            // PendingIntent, and FLAG_ONE_SHOT lets each be sent only once.
            return@let PendingIntent.getActivity(
                applicationContext,
                pushPayload.hashCode(),
                intent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE,
            )
        }

        val trackingProperties = mappedPushPayload.tracking
        // Tracking data is optional, so its absence is only logged.
        if (trackingProperties != null) {
            tracker.trackEvent(PushReceivedEvent(trackingProperties))
        } else {
            LoggerProvider.logger.debug(
                message = "Tracking object not available",
                throwable = null,
                tag = "${PushPayload::class.simpleName}.${Throwable().stackTrace.getOrNull(0)?.methodName}",
            )
        }

        // This runs only after every check above has passed, with the channel id passed as a
        // string.
        settings.updateConfig(
            config = NotificationConfig(
                channelId = matchingChannelId.toString(),
                title = mappedPushPayload.title,
                message = mappedPushPayload.message,
                imageUrl = mappedPushPayload.imageUrl,
                contentIntent = openAppWithPayload,
            ),
        )
    }

    companion object
}
