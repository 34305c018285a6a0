/*
 * Content item for one episode: a numeric id, an optional image URL and title, and its audio
 * sources.
 */
package podcast2

import app.content3.ContentItem

data class Episode(
    val id: Int,
    val imageUrl: String?,
    val sources: List<AudioSource>,
    val title: String?,
) : ContentItem
