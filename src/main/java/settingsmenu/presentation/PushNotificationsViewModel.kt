/*
 * Turns the push-settings stream from PushSettingsRepository into three StateFlows for a card
 * screen: the channel rows, a visibility flag and an error. All three read one shared upstream, so
 * the repository is observed once however many of them are collected. Tapping a row either toggles
 * that channel through the repository or opens the external notification settings, and dismiss
 * asks the repository to refresh.
 */
package settingsmenu.presentation

import androidx.lifecycle.viewModelScope
import app.base.viewmodel.CardViewModel
import app.content3.ErrorModel
import app.content3.OneInclusiveState
import app.content3.successData
import app.extensions.withReplayExpiration
import app.logging.LoggerProvider
import app.notifications.model.PushChannel as ChannelSettings
import app.notifications.model.PushItem
import app.settings.push.PushSettingsRepository
import app.settings3.ChannelUiState
import app.settings3.ChannelUiState.Channel as ChannelWithState
import app.settings3.ChannelUiState.ChannelErrorState.Channel as ChannelError
import app.settings3.ChannelUiState.ChannelErrorState.ErrorNoChannel
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn

class PushNotificationsViewModel(
    private val pushModule: PushSettingsRepository,
) : CardViewModel() {
    /**
     * Replay of 1 lets each derived flow that subscribes later still receive the latest state
     * without restarting observeChannels.
     */
    private val settings = pushModule.observeChannels()
        .shareIn(viewModelScope, SharingStarted.withReplayExpiration(), replay = 1)

    // region items
    override val items: StateFlow<ImmutableList<ChannelUiState>> = ItemsFlow(settings.successData())
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), persistentListOf())

    /**
     * Maps each successful PushItem to a fresh row list; until the first one arrives, items holds
     * an empty list.
     */
    private inner class ItemsFlow(
        private val source: Flow<PushItem>,
    ) : Flow<ImmutableList<ChannelUiState>> {
        override suspend fun collect(collector: FlowCollector<ImmutableList<ChannelUiState>>) {
            class ItemsCollector(
                private val collector: FlowCollector<ImmutableList<ChannelUiState>>,
            ) : FlowCollector<PushItem> {
                override suspend fun emit(value: PushItem) {
                    collector.emit(buildItems(value).toImmutableList())
                }
            }
            source.collect(ItemsCollector(collector))
        }
    }

    /**
     * Example with push disabled and channels a and b gives ErrorNoChannel, Channel(a,
     * SwitchBusyOther), Channel(b, SwitchBusyOther).
     */
    private fun buildItems(settings: PushItem): List<ChannelUiState> {
        val errorItem = listOfNotNull<ChannelUiState>(
            ErrorNoChannel.takeUnless { settings.push.isEnabled }
        )
        // Each channel adds one or two rows, so the result can be longer than the channel list;
        // with push enabled and channel a not system-enabled, a yields Channel(a, SwitchBusyOther)
        // followed by ChannelError(a).
        return errorItem + settings.channels.flatMap { channel ->
            listOfNotNull(
                ChannelWithState(channel.channel, channelState(settings, channel)),
                // Shown for channels that are disabled while notifications are enabled globally
                ChannelError(channel.channel)
                    .takeIf { settings.push.isEnabled && !channel.systemEnabled },
            )
        }
    }

    /**
     * SwitchOn needs push enabled, system enabled and app enabled; push and system enabled with
     * the app disabled gives SwitchBusyLocked; any other case gives SwitchBusyOther.
     */
    private fun channelState(settings: PushItem, channel: ChannelSettings) =
        if (settings.push.isEnabled && channel.systemEnabled) {
            if (!channel.appEnabled) ChannelWithState.SwitchState.SwitchBusy.SwitchBusyLocked
            else ChannelWithState.SwitchState.SwitchOn
        } else ChannelWithState.SwitchState.SwitchBusy.SwitchBusyOther
    // endregion

    // region enabled
    override val isVisible = EnabledFlow(settings)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), true)

    /**
     * Emits the state's isLoading flag as isVisible for every state, success or not; the StateFlow
     * starts at true.
     */
    private inner class EnabledFlow(
        private val source: Flow<OneInclusiveState<PushItem>>,
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            class EnabledCollector(
                private val collector: FlowCollector<Boolean>,
            ) : FlowCollector<OneInclusiveState<PushItem>> {
                override suspend fun emit(value: OneInclusiveState<PushItem>) {
                    collector.emit(value.isLoading)
                }
            }
            source.collect(EnabledCollector(collector))
        }
    }
    // endregion

    // region error
    override val state = ErrorFlow(settings)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * Emits null whenever the state carries no error, so a later success clears an earlier error;
     * the StateFlow starts at null.
     */
    private inner class ErrorFlow(
        private val source: Flow<OneInclusiveState<PushItem>>,
    ) : Flow<ErrorModel?> {
        override suspend fun collect(collector: FlowCollector<ErrorModel?>) {
            class ErrorCollector(
                private val collector: FlowCollector<ErrorModel?>,
            ) : FlowCollector<OneInclusiveState<PushItem>> {
                override suspend fun emit(value: OneInclusiveState<PushItem>) {
                    collector.emit(value.errorOrNull()?.let(ErrorModel::fromThrowable))
                }
            }
            source.collect(ErrorCollector(collector))
        }
    }
    // endregion

    // region CardViewModel
    override fun selectItem(item: ChannelUiState) {
        // Only these three row types reach the repository; any other ChannelUiState does nothing.
        when (item) {
            is ChannelWithState -> when (item.state) {
                // Tapping a SwitchOn row asks the repository to disable the channel, and a
                // SwitchBusyLocked row asks it to enable it; SwitchBusyOther maps to null and
                // makes no call.
                ChannelWithState.SwitchState.SwitchOn -> false
                ChannelWithState.SwitchState.SwitchBusy.SwitchBusyLocked -> true
                else -> null
            }?.let {
                pushModule.setChannelEnabled(item.channel, it)
            }

            // The global error row opens the settings with no channel id, while the per-channel
            // error row below passes that channel's id.
            ErrorNoChannel -> {
                pushModule.openExternalNotificationSettings()
            }

            is ChannelError -> {
                pushModule.openExternalNotificationSettings(item.channel.id)
            }
        }
    }

    override fun dismiss() {
        // Log tag is "<class name>.<method name>"
        val tag = "${PushNotificationsViewModel::class.simpleName}.${Throwable().stackTrace.getOrNull(0)?.methodName}"
        LoggerProvider.logger.info("PushNotificationsScreen swipe to refresh triggered", null, tag)
        // New data reaches the rows, visibility and error together through the shared settings
        // flow.
        pushModule.refresh()
    }
    // endregion
}
