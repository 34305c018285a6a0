/*
 * Saves analytics events as JSON rows through DatabaseHelper, loads unsent rows oldest first,
 * marks rows sent, and prunes rows by age or by count.
 */
package app.events

import Ea.JsonAdapter
import app.analytics.AnalyticsEvent
import app.analytics.StoredEvent
import java.util.concurrent.TimeUnit

internal class EventStore(
    private val databaseHelper: DatabaseHelper,
    private val eventAdapter: JsonAdapter<Any>,
) {
    fun deleteExpired(eventsOfflineStorageLifetime: Int) {
        // With a lifetime of 7, the cutoff is now minus 7 × 86,400,000 ms.
        val time = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(eventsOfflineStorageLifetime.toLong())
        databaseHelper.delete(selection = "time < ?", selectionArgs = time.toString())
    }

    fun trimSent(limit: Int) {
        // OFFSET picks the (limit+1)-th newest unsent id, so that row and all older unsent rows
        // are deleted and the newest limit remain. With limit or fewer unsent rows, nothing
        // matches.
        databaseHelper.delete(
            selection = "isSent = 0 AND _id <= (SELECT _id FROM events WHERE isSent = 0 ORDER by _id DESC LIMIT 1 OFFSET ?)",
            selectionArgs = limit.toString()
        )
    }

    fun loadUnsent(): List<StoredEvent> {
        return databaseHelper.query(
            selection = "isSent = 0",
            orderBy = "time ASC"
        )
    }

    fun markSent(events: Collection<StoredEvent>) {
        events.forEach {
            it.isSent = true
            databaseHelper.save(it)
        }
    }

    fun saveEvents(events: Collection<AnalyticsEvent>) {
        events.forEach {
            databaseHelper.save(StoredEvent(eventAdapter.toJson(it)))
        }
    }
}
