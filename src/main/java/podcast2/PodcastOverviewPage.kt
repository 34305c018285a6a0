/*
 * Podcast overview page as a ContentContainer: a required title plus the container's content list
 * and its optional composer and tracking data.
 */
package podcast2

import app.content3.ComposerData
import app.content3.ContentContainer
import app.content3.ContentItem
import app.content3.Tracking

data class PodcastOverviewPage(
    val title: String,
    override val content: List<ContentItem>,
    override val composerData: ComposerData?,
    override val tracking : Tracking?
) : ContentContainer
