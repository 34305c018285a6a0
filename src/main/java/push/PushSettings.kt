package push

import app.config2.RemoteConfig
import de.fenvatec.szapp.weltatra.data.model.push.ApiPushAppIdWrapper
import de.fenvatec.szapp.weltatra.data.model.push.ApiPushChannel
import de.fenvatec.szapp.weltatra.data.model.push.ApiPushConfig

/**
 * The PUSH config group: the notification channels the backend offers (in its order) and the
 * push app id.
 */
data class PushSettings(
    val items: List<NotificationChannel2>,
    val appId: Long,
) : RemoteConfig() {
    val channels: List<NotificationChannel2> get() = items

    /** Back to the API model, as LocalConfigDataSource stores the group. */
    fun toApi() = ApiPushConfig(
        availableChannels = items.map { ApiPushChannel(it.id, it.name, it.description) },
        defaultChannelIds = items.filter { it.isDefaultChannel }.map { it.id },
        appId = ApiPushAppIdWrapper(appId),
    )
}
