/*
 * RxJava Consumer whose mode decides what to do with each item. Mode 0 logs it as a Tracking
 * event, mode 1 reports it as a Throwable under the AutoAppLifecycleTracker tag, and any other
 * mode does the same under ClearProofToken. The three shared instances are wired into the
 * trackers' chains.
 */
package tracking2

import advertising.ErrorReporter
import app.measurement.Tracking
import app.state.LogFactory
import io.reactivex.rxjava3.functions.Consumer

class TrackingEventConsumer(private val mode: Int) : Consumer<Any> {

    override fun accept(arg: Any) {
        when (mode) {
            0 -> {
                // The cast throws ClassCastException for anything but Tracking, so mode 0 belongs
                // only on the event side.
                LogFactory.forTag("AutoAppLifecycleTracker").log("Emitting event: %s.", *arrayOf((arg) as Tracking))
            }

            1 -> {
                ErrorReporter.logError(
                    LogFactory.forTag("AutoAppLifecycleTracker"),
                    (arg) as Throwable,
                    "Error while tracking lifecycle."
                )
            }

            else -> {
                ErrorReporter.logError(
                    LogFactory.forTag("ClearProofToken"),
                    (arg) as Throwable,
                    "Error while tracking lifecycle."
                )
            }
        }
    }

    companion object {

        @JvmStatic
        val eventLogger = TrackingEventConsumer(0)

        @JvmStatic
        val errorLogger = TrackingEventConsumer(1)

        @JvmStatic
        val clearProofErrorLogger = TrackingEventConsumer(2)
    }
}
