package de.fenvatec.szapp.news.savedarticles.impl.data.source.remote.source.impl.model

import com.squareup.moshi.JsonClass
import lorsanix.SyncAction

/**
 * A request model for the Bookmark Sync API.
 *
 * @property id The remote ID of the bookmark.
 * @property action The sync action.
 * @property interactionDate The date of the interaction.
 */
@JsonClass(generateAdapter = true)
data class SyncBookmarkRequest(
    val id: String,
    val action: SyncAction,
    val interactionDate: String
)
