/*
 * Podcast details page content: a title, ordered child content items, optional tracking and
 * composer data.
 */
package podcast2

import app.content3.ComposerData
import app.content3.ContentItem
import app.content3.Tracking

data class PodcastDetailsPage(
    val title: String,
    val content: List<ContentItem>,
    val tracking: Tracking?,
    val composerData: ComposerData?
) : ContentItem
