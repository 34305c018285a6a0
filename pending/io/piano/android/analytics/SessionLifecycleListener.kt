/*
 * Reports a session timeout by recording the wall-clock time of each pause and, on the next
 * resume, comparing the elapsed time with the threshold in milliseconds. A pausedAt of -1 means no
 * pause was seen, so a resume without a prior pause reports nothing.
 */
package io.piano.android.analytics

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import callbacks.SessionTimeoutCallback

import java.util.concurrent.TimeUnit

import defaults.DefaultCallbacks

import kotlin.math.abs

/**
 * Session lifecycle listener.
 *
 * @param seconds seconds threshold for session timeout.
 */
class SessionLifecycleListener(
    seconds: Long,
) : DefaultLifecycleObserver {

    private val timeoutMillis: Long = TimeUnit.SECONDS.toMillis(seconds)

    private var pausedAt: Long = -1L

    var listener: SessionTimeoutCallback = DefaultCallbacks.NO_OP

    override fun onResume(owner: LifecycleOwner) {
        if (pausedAt > -1) {
            // The abs call counts a clock moved backwards as elapsed time. With seconds = 30 the
            // threshold is 30000, so a 45000 ms gap fires the callback and a gap of exactly 30000
            // does not.
            val sessionDurationMillis = abs(System.currentTimeMillis() - pausedAt)
            if (timeoutMillis < sessionDurationMillis) {
                listener.onSessionTimeout()
            }
        }
        // Resetting here stops a later resume without a new pause from firing again.
        pausedAt = -1L
    }

    override fun onCreate(owner: LifecycleOwner) {}

    override fun onPause(owner: LifecycleOwner) {
        pausedAt = System.currentTimeMillis()
    }

    override fun onDestroy(owner: LifecycleOwner) {}

    override fun onStart(owner: LifecycleOwner) {}

    override fun onStop(owner: LifecycleOwner) {}

}
