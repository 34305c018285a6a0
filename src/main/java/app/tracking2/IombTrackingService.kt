/*
 * Wraps one IOMB measurement session: start builds the setup from the base URL and offer
 * identifier, turns IombLog off and subscribes to the created feed, storing each emitted
 * measurement, and logEvent forwards view events to it.
 */
package app.tracking2

import app.logging.LoggerProvider
import app.state.Feed
import app.state.IombLog
import de.daltalix.lib.iomb.IOMBViewEvent
import de.daltalix.lib.iomb.measurements.Measurement
import de.daltalix.lib.iomb.measurements.iomb.IOMBSetup
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.internal.functions.Functions

class IombTrackingService(
    private val offerIdentifier: String,
    private val baseUrl: String,
) {
    /**
     * Stays null until the feed emits, so calling logEvent before that logs a warning instead of
     * an event.
     */
    private var session: Measurement? = null

    fun start() {
        val setup = IOMBSetup(baseUrl, offerIdentifier)
        IombLog.isEnabled = false
        Feed.create(setup).subscribe(
            Consumer<Measurement> { session = it }, Functions.ON_ERROR_MISSING,
        )
    }

    fun logEvent(category: String, comment: String) {
        session?.logEvent(
            IOMBViewEvent(IOMBViewEvent.Type.Appeared, category, comment),
        ) ?: LoggerProvider.getLogger().warning(
            "Could not log iombSession event. Session not created yet.",
            null,
            Throwable().stackTrace.getOrNull(0)?.methodName.toString(),
        )
    }
}
