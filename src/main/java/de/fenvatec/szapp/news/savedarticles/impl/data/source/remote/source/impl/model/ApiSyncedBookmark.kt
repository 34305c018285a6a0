package de.fenvatec.szapp.news.savedarticles.impl.data.source.remote.source.impl.model

import com.squareup.moshi.JsonClass
import lorsanix.SyncAction
import lorsanix.SyncedBookmark
import de.fenvatec.szapp.core.shared.data.model.ApiBookmark
import java.time.Instant
import java.time.format.DateTimeFormatter

/**
 * An entry as represented by the remote Bookmark Sync API response.
 *
 * @property id The remote ID of the bookmark.
 * @property bookmark The embedded bookmark.
 */
@JsonClass(generateAdapter = true)
data class ApiSyncedBookmark(
    val id: String,
    val action: SyncAction,
    val interactionDate: String,
    val syncDate: String,
    val bookmark: ApiBookmark
) {

    /** Parse a string date to epoch millis. */
    private fun parseEpochMillis(value: String): Long {
        // Instant.from needs an offset or zone, such as a trailing Z or +01:00. A local date-time
        // without one throws DateTimeException, and malformed text throws DateTimeParseException.
        return Instant.from(
            DateTimeFormatter.ISO_DATE_TIME.parse(value)
        ).toEpochMilli()
    }

    /** Map from this API model to domain model. */
    fun toDomain(): SyncedBookmark {
        // A bad date in either field makes the whole mapping throw. No fallback value is used.
        return SyncedBookmark(
            id = id,
            action = action,
            interactionDate = parseEpochMillis(interactionDate),
            syncDate = parseEpochMillis(syncDate),
            bookmark = bookmark.toDomain()
        )
    }
}
