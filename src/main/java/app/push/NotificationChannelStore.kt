/*
 * Contract for observing notification enablement and channel ids, and for creating channels from
 * NotificationChannel2 descriptions.
 */
package app.push

import push.NotificationChannel2
import kotlinx.coroutines.flow.Flow

interface NotificationChannelStore {

    fun observeEnabled(): Flow<Boolean>
    fun observeChannelIds(channelIds: Set<Long>): Flow<Set<Long>>
    fun createChannels(notificationChannels: List<NotificationChannel2>)
}
