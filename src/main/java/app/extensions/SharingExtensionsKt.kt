package app.extensions

import kotlinx.coroutines.flow.SharingStarted
import java.util.concurrent.TimeUnit

private val stopTimeoutMillis = TimeUnit.SECONDS.toMillis(5) // delay before the upstream stops after the last subscriber is gone

/**
 * The default Long.MAX_VALUE never expires replay; the upstream stops 5 s after the last
 * subscriber leaves.
 */
fun SharingStarted.Companion.withReplayExpiration(replayExpirationMillis: Long = Long.MAX_VALUE): SharingStarted {
    return WhileSubscribed(
        stopTimeoutMillis = stopTimeoutMillis,
        replayExpirationMillis = replayExpirationMillis
    )
}
