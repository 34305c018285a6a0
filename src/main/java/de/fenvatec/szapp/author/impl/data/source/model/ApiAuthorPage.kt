/*
 * Holds an author page as read from JSON and turns it into the AuthorPage model, converting the
 * nested content blocks and, when present, the sharing and tracking data.
 */
package de.fenvatec.szapp.author.impl.data.source.model

import author.model.AuthorPage
import com.squareup.moshi.JsonClass
import app.content2.ApiFallback
import de.fenvatec.szapp.core.shared.data.model.ApiSharing
import de.fenvatec.szapp.core.shared.data.model.ApiTracking
import app.mapping2.TrackingMapper

@JsonClass(generateAdapter = true)
data class ApiAuthorPage(
    val type: String = "authorPage",
    val content: List<ApiFallback?>,
    val sharing: ApiSharing?,
    val tracking: ApiTracking?,
) : ApiFallback {
    /**
     * Null list entries, and entries whose conversion yields null, are dropped, so [a, null, b]
     * gives two blocks when a and b both convert.
     */
    override fun toContent(): AuthorPage {
        return AuthorPage(
            content = content.mapNotNull { it?.toContent() },
            sharing = sharing?.toShareData(),
            tracking = tracking?.let(TrackingMapper::toTracking),
        )
    }
}
