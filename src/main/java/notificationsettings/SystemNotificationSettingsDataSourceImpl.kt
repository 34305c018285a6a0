/*
 * Serves notification enabled state as flows that read the system settings again whenever
 * refreshFlow emits. That happens once at construction, each time the process lifecycle reaches
 * onStart, and after createChannels removes unlisted channels. Because one value is replayed, new
 * collectors read the current state at once, and mapLatest drops an unfinished read when a newer
 * refresh arrives. The process observer is registered through scope.launchMain.
 */
package notificationsettings

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.pausing.AppCoroutineScope
import push.NotificationChannel2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.mapLatest
import app.push.notification.areNotificationsEnabled
import app.push.notification.isChannelEnabled
import app.push.notification.removeUnlistedChannels
import app.push.NotificationChannelStore

class SystemNotificationSettingsDataSourceImpl(
    private val context: Context,
    private val scope: AppCoroutineScope = AppCoroutineScope(),
) : NotificationChannelStore {

    // Each emission makes the settings flows read the system state again
    private val refreshFlow = MutableSharedFlow<Unit>(replay = 1)

    /**
     * Nothing is read until collected, and each collector runs its own read.
     */
    private val isGloballyEnabled = refreshFlow.mapLatest {
        context.areNotificationsEnabled()
    }

    init {
        refreshFlow.tryEmit(Unit)
        observeProcess()
    }

    inner class ProcessObserver : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            emitRefresh()
        }
    }

    override fun observeEnabled(): Flow<Boolean> {
        return isGloballyEnabled
    }

    override fun observeChannelIds(channelIds: Set<Long>): Flow<Set<Long>> {
        return refreshFlow.mapLatest {
            // Ids are checked as decimal strings, so 42 becomes "42"; ids whose channel is
            // disabled are dropped.
            channelIds.filter { id ->
                context.isChannelEnabled(id.toString())
            }.toSet()
        }
    }

    override fun createChannels(notificationChannels: List<NotificationChannel2>) {
        context.removeUnlistedChannels(notificationChannels)
        emitRefresh()
    }

    private fun observeProcess() {
        scope.launchMain {
            ProcessLifecycleOwner.get().lifecycle.addObserver(
                ProcessObserver()
            )
        }
    }

    private fun emitRefresh() {
        refreshFlow.tryEmit(Unit)
    }
}
