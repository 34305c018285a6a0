/*
 * Holds a playback position and length in milliseconds plus a live-stream status. It derives a
 * clamped fraction and the remaining seconds once, at construction.
 */
package playback

import kotlin.time.Duration.Companion.milliseconds

data class Progress(
    val currentPositionInMs: Long,
    val lengthInMs: Long,
    val liveInfo: LiveStatus = LiveStatus.NOT_A_LIVE_STREAM
) {
    /**
     * The divisor is at least 1 and the result is clamped to 0..1. For example, 30000 of 120000
     * gives 0.25, and any positive position with length 0 gives 1.
     */
    val fraction = (currentPositionInMs.toFloat() / lengthInMs.coerceAtLeast(1L)).coerceIn(0F, 1F)
    /**
     * Truncates toward zero: 120000 minus 30500 is 89500 ms, which gives 89. A position past the
     * length yields a negative count.
     */
    val remainingSeconds = ((lengthInMs - currentPositionInMs).milliseconds.inWholeSeconds).toInt()

    enum class LiveStatus {
        NOT_A_LIVE_STREAM,
        IS_IN_LIVE_WINDOW,
        BEHIND_LIVE_WINDOW,
    }
}
