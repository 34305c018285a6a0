/*
 * Runnable for an AutoAppLifecycleTracker: mode 0 calls d on the owner's A() with
 * lifecycleMonitor, and any other mode calls a. Each branch then logs which way it went under the
 * AutoAppLifecycleTracker tag.
 */
package tracking2

import app.state.LogFactory

class LifecycleMonitorTask(
    private val tracker: AutoAppLifecycleTracker,
    private val mode: Int
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                tracker.lifecycleOwner.A().d(tracker.lifecycleMonitor)
                LogFactory.forTags(arrayOf("AutoAppLifecycleTracker"), true).log("No longer monitoring lifecycle.")
            }

            else -> {
                tracker.lifecycleOwner.A().a(tracker.lifecycleMonitor)
                LogFactory.forTags(arrayOf("AutoAppLifecycleTracker"), true).log("Monitoring lifecycle!")
            }
        }
    }
}
