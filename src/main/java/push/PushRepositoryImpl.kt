/*
 * Keeps push notification state in sync across stored preferences, the system notification
 * channels and the remote push config. Whenever the config flow emits usable data, a job launched
 * in scope recreates the system channels and recomputes the subscribed channel ids. The
 * registration, status and channel-list flows are combined from those preferences and data
 * sources. A mutex makes the read-modify-write of the subscribed set in updateChannel and
 * updateChannels run one at a time. The config handling lives in an onEach, so it runs for every
 * collector of a flow built on pushConfigState.
 */
package push

import app.auth.data.AuthTokenStore
import app.config2.RemoteConfigGroup
import app.content3.OneInclusiveState
import app.content3.successData
import app.pausing.AppCoroutineScope
import app.prefs.types.BooleanPref
import app.prefs.types.LongSetPref
import app.push.NotificationChannelStore
import app.push.PushRegistrationRepository
import app.push.api.PushRepository
import app.push3.PushRegistration
import app.settings.SettingsModule
import app.notifications.model.PushChannel
import app.notifications.model.PushItem
import app.notifications.model.PushState
import app.notifications.model.PushStatus
import push.NotificationChannel2
import push.PushSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import weltatra.WeltaTraModule

class PushRepositoryImpl(
    private val tokenHandler: AuthTokenStore,
    private val remotePushDataSource: PushRegistrationRepository,
    private val systemNotificationSettingsDataSource: NotificationChannelStore,
    private val settingsModule: SettingsModule,
    private val weltaTraModule: WeltaTraModule,
    scope: AppCoroutineScope = AppCoroutineScope(),
) : PushRepository {
    private val mutex = Mutex()

    /**
     * States without data pass through untouched; each state with data launches its own
     * updateChannels job and does not wait for it.
     */
    private val pushConfigState = weltaTraModule.pushConfigFlowOverride().onEach { state ->
        val pushConfig = state.dataOrNull() ?: return@onEach
        scope.launchDefault { updateChannels(pushConfig) }
    }

    /**
     * A missing preference reads as an empty set, so collectors always get a value.
     */
    private val subscribedChannelIds = settingsModule.observePrefWithDefault(SUBSCRIBED_CHANNELS_KEY, emptySet())
        .map { ids -> ids.map { it.toLong() }.toSet() }

    /**
     * The flag's value is ignored, but filterNotNull holds back every registration until enabled
     * or disabled has been stored. combine waits until all four sources have emitted once.
     * distinctUntilChanged stops config updates that keep the same appId from re-emitting.
     */
    private val registration = combine(
        settingsModule.observePref(GLOBAL_ENABLED_KEY).filterNotNull(),
        pushConfigState.successData().map { it.appId }.distinctUntilChanged(),
        observeSubscribedChannels(),
        tokenHandler.getToken()
    ) { _, appId, channelIds, token ->
        PushRegistration(
            appId = appId,
            channelIds = channelIds,
            token = token
        )
    }

    /**
     * A null flag means no choice has been stored yet and becomes NOT_SET.
     */
    private val globalNotificationSettings = combine(
        settingsModule.observePref(GLOBAL_ENABLED_KEY),
        systemNotificationSettingsDataSource.observeEnabled()
    ) { globalSetting, systemSetting ->
        val appSetting = when (globalSetting) {
            true -> PushStatus.ENABLED
            false -> PushStatus.DISABLED
            null -> PushStatus.NOT_SET
        }
        PushState(appSetting, systemSetting)
    }

    /**
     * flatMapLatest cancels the channel list built for an older config as soon as a newer state
     * arrives.
     */
    private val notificationSettings = pushConfigState.onEach { }.flatMapLatest { state ->
        state.flatMap { pushConfig -> buildNotificationSettings(pushConfig.channels) }
    }

    override fun observeStatus(): Flow<PushState> = globalNotificationSettings

    override fun refresh() {
        weltaTraModule.refreshConfig(RemoteConfigGroup.PUSH)
    }

    override fun setEnabled(enabled: Boolean) {
        settingsModule.storePref(GLOBAL_ENABLED_KEY, enabled)
    }

    override fun observeChannelList() = notificationSettings

    /**
     * Reads once, without suspending. Ids come back as strings, and the list is empty when nothing
     * is stored.
     */
    override val channelIds get() =
        settingsModule.readPref(SUBSCRIBED_CHANNELS_KEY)?.map { it.toString() } ?: emptyList()

    override suspend fun register(pushRegistration: PushRegistration) {
        remotePushDataSource.register(pushRegistration)
    }

    /**
     * Holding the lock keeps the read and the store from interleaving with updateChannels. For
     * example, with {1, 2} stored, enabling 3 stores {1, 2, 3} and also sets the global flag to
     * true. Disabling a channel leaves the flag as it is.
     */
    override suspend fun updateChannel(channelId: Long, isEnabled: Boolean) = mutex.withLock {
        val enabledChannels = observeSubscribedChannels().first()
        val updatedSubscribed = when (isEnabled) {
            true -> enabledChannels.plus(channelId)
            false -> enabledChannels.minus(channelId)
        }.toSet()
        settingsModule.storePref(SUBSCRIBED_CHANNELS_KEY, updatedSubscribed.toSet())
        if (isEnabled) setEnabled(true)
    }

    override fun observeRegistration(): Flow<PushRegistration> = registration

    override fun observeSubscribedChannels(): Flow<Set<Long>> = subscribedChannelIds

    internal suspend fun updateChannels(pushConfig: PushSettings) {
        // Set system settings for all channels
        systemNotificationSettingsDataSource.createChannels(pushConfig.channels)

        settingsModule.storePref(CHANNEL_IDS_KEY, pushConfig.channels.map { it.id }.toSet())

        // Suspends until the user has chosen a global setting, so nothing is recomputed before
        // that.
        val globalEnabled = settingsModule.observePref(GLOBAL_ENABLED_KEY).filterNotNull().first()
        mutex.withLock {
            val previouslySubscribed = observeSubscribedChannels().first()
            // Default channels are only subscribed while no subscription has been stored yet
            val updatedSubscribed =  when {
                // Example: config channels 1 (default), 2 and 3. With no stored set, the result is
                // {1}. With {2, 5} stored, the result is {2}, so ids missing from the config are
                // dropped. When the global flag is false, every subscription is cleared.
                globalEnabled -> pushConfig.channels
                    .filter { previouslySubscribed.contains(it.id) || (it.isDefaultChannel && settingsModule.readPref(SUBSCRIBED_CHANNELS_KEY) == null)}
                    .map { it.id }.toSet()
                else -> emptySet()
            }
            settingsModule.storePref(SUBSCRIBED_CHANNELS_KEY, updatedSubscribed.map { it.toLong() }.toSet())
        }
    }

    /**
     * Each config channel is marked systemEnabled if the system reports its id, and appEnabled if
     * its id is in the subscribed set. The whole item re-emits on any change to status,
     * subscriptions or system channels.
     */
    private fun buildNotificationSettings(channels: List<NotificationChannel2>): Flow<PushItem> {
        val channelIds = channels.map { it.id }.toSet()
        val systemNotificationSettingsChannels = systemNotificationSettingsDataSource.observeChannelIds(channelIds)

        return combine(
            observeStatus(),
            observeSubscribedChannels(),
            systemNotificationSettingsChannels
        ) { globalPrefs, appChannelPrefs, systemChannelPrefs ->
            PushItem(
                channels = channels.map { channel ->
                    PushChannel(
                        channel = channel,
                        systemEnabled = systemChannelPrefs.contains(channel.id),
                        appEnabled = appChannelPrefs.contains(channel.id)
                    )
                },
                push = globalPrefs,
            )
        }
    }

    companion object {
        private val GLOBAL_ENABLED_KEY = BooleanPref("push.user.global.enabled")
        private val SUBSCRIBED_CHANNELS_KEY = LongSetPref("push.subscribed.channel.ids")
        private val CHANNEL_IDS_KEY = LongSetPref("push.channel.ids")
    }
}
