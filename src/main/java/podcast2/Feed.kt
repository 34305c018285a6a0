/*
 * Content item that pairs a podcast platform subtype with a web reference.
 */
package podcast2

import app.content3.ContentItem
import de.fenvatec.szapp.core.shared.domain.entity.ContentReference

data class Feed(
    val subtype: PodcastPlatform,
    val reference: ContentReference.WebReference,
) : ContentItem
