/*
 * Immutable record of one audio item: id, add time, display text, media URLs, duration and
 * progress in milliseconds, tracking and podcast id.
 */
package playback3

import app.content3.Tracking

data class EvreLia(
    val id: String,
    val addedAt: Long,
    val showInActive: Boolean,
    val title: String?,
    val subTitle: String?,
    val audioUrl: String?,
    val imageUrl: String?,
    val durationInMs: Long,
    val progressInMs: Long,
    val publicationDate: String?,
    val tracking: Tracking?,
    val podcastId: String?,
)
