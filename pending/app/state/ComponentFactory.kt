/*
 * Builds a context-backed object from source.b, with the mode fixed at construction choosing a
 * lifecycle tracker, a ContextHelper or a ContextHolder. The secondary constructor ignores its
 * module argument and always selects mode 0.
 */
package app.state

import android.app.Application
import android.content.Context
import androidx.lifecycle.Lifecycle
import advertising.ErrorReporter

internal class ComponentFactory(
    private val source: gb.c_2,
    private val mode: Int,
) : gb.b_2<Any> {
    constructor(module: LifecycleModule, source: gb.c_2) : this(source, 0)

    override fun get(): Any = when (mode) {
        0 -> {
            val context = source.b as Context
            ActivityLifecycleTracker().apply {
                try {
                    dispatchLifecycleEvent(Lifecycle.Event.ON_CREATE)
                    startedCount = ActivityLifecycleTracker.countRunningActivities(context)
                    // ON_START is dispatched only when the running count is above zero, so with no
                    // running activities the tracker stays at ON_CREATE here.
                    if (startedCount > 0) {
                        dispatchLifecycleEvent(Lifecycle.Event.ON_START)
                    }

                    (context.applicationContext as? Application)?.registerActivityLifecycleCallbacks(this)
                        ?: error("Context is not an Application")
                } catch (e: Exception) {
                    // Failures are logged rather than thrown, so the tracker is still returned
                    // even when registration did not happen.
                    ErrorReporter.logError(LogFactory.createTag("ApplicationLifecycleOwner"), e, "Error while tracking lifecycle.")
                }
            }
        }
        1 -> {
            val context = source.b as Context
            ContextHelper(context)
        }
        else -> ContextHolder(source.b as Context)
    }
}
