/*
 * Wraps the list from the sync response and maps each entry to its domain form, keeping the list
 * order.
 */
package de.fenvatec.szapp.news.savedarticles.impl.data.source.remote.source.impl.model

import com.squareup.moshi.JsonClass
import lorsanix.SyncedBookmarksResponse

@JsonClass(generateAdapter = true)
data class ApiSyncedBookmarksResponse(val bookmarks: List<ApiSyncedBookmark>) {
    fun toDomain() = SyncedBookmarksResponse(bookmarks.map(ApiSyncedBookmark::toDomain))
}
