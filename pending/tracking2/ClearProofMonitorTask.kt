/*
 * Runnable for a ClearProofTokenTracker: mode 0 calls d on the owner's A() with lifecycleMonitor,
 * and any other mode calls a.
 */
package tracking2

class ClearProofMonitorTask(
    private val tracker: ClearProofTokenTracker,
    private val mode: Int
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                tracker.lifecycleOwner.A().d(tracker.lifecycleMonitor)
            }

            else -> {
                tracker.lifecycleOwner.A().a(tracker.lifecycleMonitor)
            }
        }
    }
}
