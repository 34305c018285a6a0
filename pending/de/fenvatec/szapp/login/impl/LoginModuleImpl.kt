/*
 * Observes a lifecycle and launches the module's start in the module's coroutine scope whenever
 * the owner starts again after having been stopped; all other callbacks do nothing.
 */
package de.fenvatec.szapp.login.impl

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import kotlinx.coroutines.launch

class LoginModuleImpl {
    internal class MyLifecycleObserver(private val module: LoginModuleBase) : DefaultLifecycleObserver {

        /**
         * Starts false, so the first onStart after creation launches nothing; only onStop arms it.
         */
        var stopped = false
        override fun onCreate(owner: LifecycleOwner) {
        }

        override fun onStart(owner: LifecycleOwner) {
            // Restart the module only when coming back after a stop
            if (stopped) {
                // Cleared before launching so a further onStart without an intervening onStop
                // cannot start the module twice.
                stopped = false
                module.scope.launch { module.start() }
            }
        }

        override fun onResume(owner: LifecycleOwner) {
        }

        override fun onPause(owner: LifecycleOwner) {
        }

        override fun onStop(owner: LifecycleOwner) {
            stopped = true
        }

        override fun onDestroy(owner: LifecycleOwner) {
        }
    }
}
