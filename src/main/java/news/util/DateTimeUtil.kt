/*
 * Turns an epoch-millisecond value into an ISO-8601 date-time string in the device's default zone,
 * with its offset; for example, 0 under UTC gives 1970-01-01T00:00:00Z.
 */
package news.util

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeFormatterBuilder

fun Long.formatEpochMillis(): String {
    val formatter =
        DateTimeFormatterBuilder().append(DateTimeFormatter.ISO_LOCAL_DATE_TIME)
            .optionalStart()
            .appendOffsetId()
            .optionalStart()
            .toFormatter()

    return Instant.ofEpochMilli(this)
        .atZone(ZoneId.systemDefault())
        .format(formatter)
}
