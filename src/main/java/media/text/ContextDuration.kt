/*
 * Turns seconds into localized text; the composable reads LocalContext and calls formatDuration,
 * which joins the hour and minute parts with a space.
 */
package media.text

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Returns a localized duration text based on the input seconds
 */
@Composable
fun getDurationText(
    durationInSeconds: Int
): String {
    val context = LocalContext.current
    return context.formatDuration(durationInSeconds)
}

fun Context.formatDuration(
    durationInSeconds: Int
): String {
    val duration = durationInSeconds.toDuration(DurationUnit.SECONDS)
    val hours = duration.inWholeHours
    val minutes = (duration.inWholeMinutes % 60).toInt()
    val seconds = (duration.inWholeSeconds % 60).toInt()

    return buildList {
        if (hours > 0)
            add(getString(R.string.media_duration_hours, hours))

        if (minutes > 0) {
            add(getString(R.string.media_duration_min, minutes))
        }

        // Seconds show only when there are no hours and no minutes: 3725 yields the hour and
        // minute strings for 1 and 2, while 45 yields the seconds string alone.
        if (hours == 0L && minutes == 0) {
            add(getString(R.string.media_duration_sec, seconds))
        }
    }.joinToString(" ")
}
