/*
 * Defines the contract for push notification settings: observing the overall push state and the
 * channel list as flows, toggling push and single channels, refreshing, updating config and
 * opening external notification settings.
 */
package app.settings.push

import app.content3.OneInclusiveState
import app.notifications.config.NotificationConfig
import app.notifications.model.PushItem
import app.notifications.model.PushState
import kotlinx.coroutines.flow.Flow
import push.NotificationChannel2

interface PushSettingsRepository {
    val subscribedTopics: List<String>
    fun observeState(): Flow<PushState>
    fun refresh()
    fun setPushEnabled(enabled: Boolean)
    fun observeChannels(): Flow<OneInclusiveState<PushItem>>
    fun setChannelEnabled(channel: NotificationChannel2, isEnabled: Boolean)
    fun updateConfig(config: NotificationConfig)
    fun openExternalNotificationSettings(channelId: Long? = null)
}
