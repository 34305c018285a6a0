/*
 * Models the homepage payload from JSON, content blocks plus optional composer and tracking data,
 * and converts it to the domain Homepage; type defaults to "homepage" when absent.
 */
package de.fenvatec.szapp.news.feed.impl.data.source.impl.model

import app.content2.ApiFallback
import com.squareup.moshi.JsonClass
import de.fenvatec.szapp.core.shared.data.model.ApiComposerData
import de.fenvatec.szapp.core.shared.data.model.ApiTracking
import app.mapping2.toTracking
import app.content.page.Homepage

@JsonClass(generateAdapter = true)
internal data class ApiHomepage(
    val type: String = "homepage",
    val content: List<ApiFallback>,
    val composer: ApiComposerData?,
    val tracking: ApiTracking?,
) : ApiFallback {
    /**
     * If any block's conversion yields null, mapNotNull leaves it out and the remaining blocks
     * keep their order.
     */
    override fun toContent(): Homepage {
        return Homepage(
            content = content.mapNotNull { it?.toContent() },
            composerData = composer?.toDomain(),
            tracking = tracking?.toTracking()
        )
    }
}
