package teaser2

import android.content.Context
import java.text.SimpleDateFormat
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.Locale

/**
 * Computes a human-readable publication time: elapsed minutes for recent timestamps,
 * the time of day for today, otherwise the date.
 */
fun formatRelativeTime(context: Context, timestamp: Instant): String {
    // Truncates to whole minutes, so 90 seconds ago counts as 1.
    val diffInMinutes = Duration.between(timestamp, Instant.now()).toMinutes().coerceAtLeast(1L)
    return when {
        // The singular string is used only for exactly one minute; every other value up to 30 uses
        // the plural.
        diffInMinutes == 1L ->
            context.getString(R.string.teaser_publication_minute, "$diffInMinutes")
        diffInMinutes <= 30L -> context.getString(R.string.teaser_publication_minutes, "$diffInMinutes")
        // Older than 30 minutes but on the same local calendar day shows the clock time.
        isToday(timestamp) -> {
            context.getString(
                R.string.teaser_publication_today,
                SimpleDateFormat(
                    "HH:mm",
                    Locale.getDefault(),
                ).format(timestamp.toEpochMilli()),
            )
        }
        else -> {
            // Anything from before today shows the full date.
            context.getString(
                R.string.teaser_publication_date,
                SimpleDateFormat(
                    "dd.MM.yyyy",
                    Locale.getDefault(),
                ).format(timestamp.toEpochMilli()),
            )
        }
    }
}

/**
 * Checks whether the given instant falls on today's date in the system time zone.
 * @param instant Instant to check.
 * @return true if the instant is on today's date.
 */
private fun isToday(instant: Instant): Boolean {
    // Both dates use the device's default zone, so "today" ends at local midnight.
    val currentDate = LocalDate.now()
    val instantDate = instant.atZone(ZoneId.systemDefault()).toLocalDate()
    return currentDate == instantDate
}
