/*
 * Extensions that move a Progress position and format it as a clock string at whole-second
 * precision, either elapsed or remaining.
 */
package playerui

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import playback.Progress

/**
 * The fraction is clamped to 0..1 before scaling. For example, 0.5 with lengthInMs 200000 gives
 * 100000.
 */
fun Progress.withRelativeProgress(relative: Float): Progress =
    copy(currentPositionInMs = (relative.coerceIn(0f, 1f) * lengthInMs).toLong())

fun Progress.formatClock(): String =
    splitToClockParts(currentPositionInMs.millisToSeconds()).joinToString(":")

fun Progress.formatClockRange(): String {
    // Both values are truncated to whole seconds before subtracting. The result is clamped so a
    // position past the end shows zero. For example, length 125400 and position 5900 give 125s −
    // 5s = 120s, shown as "-2:00".
    val remainingTime = (lengthInMs.millisToSeconds() - currentPositionInMs.millisToSeconds())
        .coerceIn(Duration.ZERO, lengthInMs.millisToSeconds())
    return splitToClockParts(remainingTime).joinToString(separator = ":", prefix = "-")
}

/**
 * Converts milliseconds in a [Long] to seconds as [Duration]. Decimal seconds will be ignored.
 */
fun Long.millisToSeconds(): Duration =
    (this / 1000).toDuration(DurationUnit.SECONDS)

/**
 * Days and hours are dropped when they are zero. The first part is unpadded and the rest use two
 * digits, so 3725s becomes "1:02:05".
 */
private fun splitToClockParts(duration: Duration): List<String> =
    duration.toComponents { days, hours, minutes, seconds, _ ->
        listOfNotNull(
            days.takeIf { it != 0L },
            hours.takeIf { it != 0 },
            minutes,
            seconds,
        ).mapIndexed { index, part ->
            "%${if (index == 0) "d" else "02d"}".format(part)
        }
    }
