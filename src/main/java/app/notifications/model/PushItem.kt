package app.notifications.model

import push.NotificationChannel2

/**
 * The push settings screen's content: the global push state and every channel of the PUSH config
 * with its system and app switch.
 */
data class PushItem(
    val channels: List<PushChannel>,
    val push: PushState,
)

data class PushChannel(
    val channel: NotificationChannel2,
    val systemEnabled: Boolean,
    val appEnabled: Boolean,
)
