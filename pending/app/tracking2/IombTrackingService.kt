package app.tracking2

import app.logging.LoggerProvider
import app.state.Feed
import app.state.IombLog
import callbacks.MeasurementCallback
import de.daltalix.lib.iomb.b_2
import de.daltalix.lib.iomb.measurements.Measurement
import de.daltalix.lib.iomb.measurements.iomb.IOMBSetup
import observers.SubscribeAction
import schedulers.Schedulers
import util.StringUtils

class IombTrackingService(
    private val offerIdentifier: String,
    private val baseUrl: String,
) {
    /**
     * Stays null until the setup subscription delivers a measurement. Events logged before then
     * are dropped with a warning.
     */
    private var session: Measurement? = null

    fun start() {
        val setup = IOMBSetup(baseUrl, offerIdentifier)
        IombLog.setEnabled(false)
        Feed.create(setup).subscribe(
            SubscribeAction(0, MeasurementCallback<Measurement> { session = it }, Schedulers.defaultErrorHandler),
        )
    }

    fun logEvent(category: String, comment: String) {
        // The category and comment are sent with the Appeared state.
        session?.a(
            b_2(b_2.b_3.Appeared, category, comment),
        ) ?: LoggerProvider.getLogger().warning(
            "Could not log iombSession event. Session not created yet.",
            null,
            (StringUtils.stackTraceElement(0, "getStackTrace(...)") as StackTraceElement?)?.methodName,
        )
    }
}
