/*
 * Maps a podcast overview page to the PodcastOverviewPage domain type. Each content entry goes
 * through its own toContent, and the optional composer and tracking data go through their mappers.
 */
package de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast

import com.squareup.moshi.JsonClass
import app.content2.ApiFallback
import de.fenvatec.szapp.core.shared.data.model.ApiComposerData
import de.fenvatec.szapp.core.shared.data.model.ApiTracking
import app.mapping2.TrackingMapper
import podcast2.PodcastOverviewPage

@JsonClass(generateAdapter = true)
data class ApiPodcastOverviewPage(
    val type: String = "podcastOverviewPage",
    val title: String,
    val content: List<ApiFallback>,
    val composer: ApiComposerData?,
    val tracking: ApiTracking?,
) : ApiFallback {
    /**
     * A null composer or tracking gives null, and content keeps its order through map.
     */
    override fun toContent(): PodcastOverviewPage {
        return PodcastOverviewPage(
            title = title,
            content = content.map { it.toContent() },
            composerData = composer?.toDomain(),
            tracking = tracking?.let { TrackingMapper.toTracking(tracking) },
        )
    }
}
