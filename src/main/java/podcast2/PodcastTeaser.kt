/*
 * Content item for a podcast teaser: a type string, a reference, and a required title, with
 * optional tracking, labels, image and description.
 */
package podcast2

import app.content3.ContentItem
import app.content3.ContentType
import app.content3.Tracking
import de.fenvatec.szapp.core.shared.domain.entity.ContentReference

data class PodcastTeaser(
    val type: String,
    val reference: ContentReference,
    val tracking: Tracking?,
    val labels: List<ContentType>?,
    val image: String?,
    val title: String,
    val description: String?,
) : ContentItem
