/*
 * Holds one DateTimeFormatter for day.month.year hours:minutes:seconds plus zone offset. It is
 * built once when the companion is first loaded, and because it is immutable it can be shared
 * across threads.
 */
package app.state

import java.time.format.DateTimeFormatter

internal class DateFormats {
    companion object {
        private const val DATE_FORMAT = "dd.MM.yyyy HH:mm:ss Z"
        private val dateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern(DATE_FORMAT)
    }
}
