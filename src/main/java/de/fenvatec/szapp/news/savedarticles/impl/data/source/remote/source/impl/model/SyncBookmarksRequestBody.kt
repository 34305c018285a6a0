package de.fenvatec.szapp.news.savedarticles.impl.data.source.remote.source.impl.model

import com.squareup.moshi.JsonClass

/**
 * The payload for the Bookmark Sync API.
 *
 * @property lastSync The last synced date.
 * @property items The items to sync.
 */
@JsonClass(generateAdapter = true)
data class SyncBookmarksRequestBody(
    val lastSync: String?,
    val items: List<SyncBookmarkRequest>,
    val loginToken: String
)
