/*
 * Forwards app-wide lifecycle moments and refresh requests to a session store as events. The store
 * is built once per instance from a factory given the data store component and the app coroutine
 * scope. Calling setupAppLifecycleObserver registers a process-wide observer and reports the app
 * start. After that, each pause reaches the store through that observer, and the refresh methods
 * each send a single event.
 */
package de.fenvatec.szapp.tracking.core.impl

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

import events.SessionEvent

import kotlinx.coroutines.CoroutineScope

/**
 * Implementation of the session handler.
 */
internal class SessionHandlerImpl(
    private val dataStoreComponent: DataStoreComponentApi,
    private val appCoroutineScope: CoroutineScope,
) : SessionHandler {
    private val sessionStore = SessionStoreFactory(
        storeFactory = DefaultStoreFactory(),
        dataStoreComponent = dataStoreComponent,
        coroutineScope = appCoroutineScope,
    ).create()

    override fun setupAppLifecycleObserver() {
        // Each call registers a new observer instance, so calling setup twice would send every
        // pause event twice.
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleObserver(this))
        sessionStore.onEvent(event = SessionEvent.AppStarted)
    }

    override fun refreshActiveSessionTimestamp() {
        sessionStore.onEvent(event = SessionEvent.RefreshSession)
    }

    override fun refreshActiveScreenSessionTimestamp() {
        sessionStore.onEvent(event = SessionEvent.RefreshScreenSession)
    }

    /**
     * Tells the session store when the app goes to the background.
     */
    private class AppLifecycleObserver(
        private val sessionHandler: SessionHandlerImpl,
    ) : DefaultLifecycleObserver {
        /**
         * This is the process lifecycle's pause, which fires when the app as a whole leaves the
         * foreground, not on each activity pause.
         */
        override fun onPause(owner: LifecycleOwner) {
            sessionHandler.sessionStore.onEvent(event = SessionEvent.AppPaused)
        }
    }
}
