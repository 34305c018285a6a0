/*
 * Produces periodic refresh signals that fire only while the tracked activity is MainActivity. The
 * ActivityTracker is fetched lazily from Koin, and each createRefreshFlow call builds a new flow
 * shared in a new AppCoroutineScope, running only while it has subscribers.
 */
package feed.presentation

import de.fenvatec.szapp.MainActivity
import app.lifecycle.ActivityTracker
import app.logging.LoggerProvider
import app.pausing.AppCoroutineScope
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.shareIn
import org.koin.java.KoinJavaComponent

object RefreshTrigger {
    private val REFRESH_INTERVAL = TimeUnit.MINUTES.toMillis(1L)
    /**
     * Lazy, so Koin is queried only when a flow first checks the activity.
     */
    private val activityProviderLazy = KoinJavaComponent.inject<ActivityTracker>(ActivityTracker::class.java)
    private val activityProvider: ActivityTracker
        get() = activityProviderLazy.value

    // Emits once the main activity is shown, then again after each interval in which it is shown
    fun createRefreshFlow(): SharedFlow<Unit> = flow<Unit> {
        // Polls once per minute; no first signal is sent while another activity is tracked.
        while (activityProvider.activity !is MainActivity) {
            delay(REFRESH_INTERVAL)
        }
        emit(Unit)
        while (true) {
            // The log tag combines FlowCollector's simple name with the method name at the top of
            // a freshly created stack trace.
            FlowCollector::class.simpleName.let {
                val tag =
                    "$it.${Throwable().stackTrace.getOrNull(0)?.methodName}"
                LoggerProvider.logger.d("Check for page refresh triggered", null, tag)
            }
            // The do-while always waits one full interval after an emission, then keeps waiting
            // while another activity is tracked.
            do {
                delay(REFRESH_INTERVAL)
            } while (activityProvider.activity !is MainActivity)
            emit(Unit)
        }
    }.shareIn(
        scope = AppCoroutineScope(),
        started = SharingStarted.WhileSubscribed()
    )
}
