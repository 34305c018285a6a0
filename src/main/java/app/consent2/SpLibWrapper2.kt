package app.consent2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.TimeUnit

/**
 * 10_000 ms; bounds only the first wait below.
 */
private val timeoutMillis = TimeUnit.SECONDS.toMillis(10)

/**
 * Waits up to [timeoutMillis] for the first state other than [ConsentState.Idle]; if none arrives the
 * result is [ConsentOutcome.Timeout]. If that state is not yet an outcome, waits without limit
 * for the first [ConsentOutcome].
 */
suspend fun Flow<ConsentState>.awaitResult(): ConsentOutcome {
    val state = this
    return withContext(Dispatchers.Default) {
        val current = withTimeoutOrNull(timeoutMillis) {
            state.first { it != ConsentState.Idle }
        } ?: ConsentOutcome.Timeout
        // Timeout is itself an outcome; a non-outcome such as Showing falls to the untimed wait.
        current as? ConsentOutcome ?: run {
            // Throws NoSuchElementException if the flow completes with no outcome.
            val outcome = state.filterIsInstance<ConsentOutcome>().first()
            outcome
        }
    }
}
