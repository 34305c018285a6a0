/*
 * Registers for push once the app process first reaches the foreground, then re-registers whenever
 * the repository's registration settles on a new value. Construction adds a process lifecycle
 * observer on the main dispatcher, and its onStart calls onChanged to start one collector.
 */
package push

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.pausing.AppCoroutineScope
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.Flow
import app.push.api.PushListener
import app.push.api.PushRepository
import app.push3.PushRegistration
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged

class PushRegistrationHandlerImpl(
    private val pushRepository: PushRepository,
    private val scope: AppCoroutineScope = AppCoroutineScope()
) : PushListener {

    /**
     * Passes a value on only after 5 seconds (5000 ms) of quiet and skips values equal to the last
     * one, so a burst of changes causes one register call.
     */
    private val registrationFlow: Flow<PushRegistration> =
        pushRepository.observeRegistration().debounce(TimeUnit.SECONDS.toMillis(5L)).distinctUntilChanged()

    private val started: AtomicBoolean = AtomicBoolean(false)

    init {
        observeProcess()
    }

    private fun observeProcess() {
        scope.launchMain {
            ProcessLifecycleOwner.get().lifecycle.addObserver(ProcessLifecycleObserver())
        }
    }

    override fun onChanged() {
        // The atomic flag lets only the first call launch the collector, so later foreground
        // starts do nothing.
        if (started.compareAndSet(false, true)) {
            scope.launchDefault {
                registrationFlow.collect { registration ->
                    pushRepository.register(registration)
                }
            }
        }
    }

    inner class ProcessLifecycleObserver : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            onChanged()
        }
    }
}
