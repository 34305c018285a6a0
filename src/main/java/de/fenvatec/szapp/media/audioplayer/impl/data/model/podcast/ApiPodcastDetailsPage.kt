package de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast

import com.squareup.moshi.JsonClass
import app.content2.ApiFallback
import de.fenvatec.szapp.core.shared.data.model.ApiComposerData
import de.fenvatec.szapp.core.shared.data.model.ApiTracking
import podcast2.PodcastDetailsPage
import app.mapping2.toTracking

@JsonClass(generateAdapter = true)
data class ApiPodcastDetailsPage(
    val type: String = "podcastPage",
    val title: String,
    val content: List<ApiFallback>,
    val tracking: ApiTracking?,
    val pageComposer: ApiComposerData?
) : ApiFallback {
    /**
     * Each content entry converts itself through its own toContent(), so mixed block types are
     * mapped without a type switch here.
     */
    override fun toContent() = PodcastDetailsPage(
        title = title,
        content = content.map { it.toContent() },
        tracking = tracking?.toTracking(),
        composerData = pageComposer?.toDomain()
    )
}
