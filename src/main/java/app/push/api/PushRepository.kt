/*
 * Defines the push notification contract. Callers observe the status, channel list, subscribed
 * channel ids and registration as Flows, and change state with updateChannel, register, setEnabled
 * and refresh.
 */
package app.push.api

import app.content3.OneInclusiveState
import app.notifications.model.PushItem
import app.notifications.model.PushState
import app.push3.PushRegistration
import kotlinx.coroutines.flow.Flow

interface PushRepository {

    val channelIds: List<String>

    fun observeStatus(): Flow<PushState>

    fun observeChannelList(): Flow<OneInclusiveState<PushItem>>

    fun observeSubscribedChannels(): Flow<Set<Long>>

    fun observeRegistration(): Flow<PushRegistration>

    /**
     * Suspends. channelId is a Long, the same type as the ids emitted by
     * observeSubscribedChannels.
     */
    suspend fun updateChannel(channelId: Long, isEnabled: Boolean)

    fun refresh()

    suspend fun register(pushRegistration: PushRegistration)

    fun setEnabled(enabled: Boolean)

}
