/*
 * Models a paginated teaser block from the feed API and converts it into a domain
 * PaginatedTeasers. Each non-null content entry is mapped through its own toContent. Composer and
 * tracking data are converted to domain values when present, and stay null otherwise.
 */
package de.fenvatec.szapp.news.feed.data.model

import app.content.page.PaginatedTeasers
import app.content2.ApiFallback
import app.mapping2.toTracking
import com.squareup.moshi.JsonClass
import de.fenvatec.szapp.core.shared.data.model.ApiComposerData
import de.fenvatec.szapp.core.shared.data.model.ApiTracking

@JsonClass(generateAdapter = true)
data class ApiPaginatedTeasers(
    val type: String,
    val content: List<ApiFallback?>,
    val composer: ApiComposerData?,
    val tracking: ApiTracking?,
    val recommenderTracking: ApiTracking?,
) : ApiFallback {
    companion object {
        val knownTypes = setOf("brandPlus", "myBrand", "newsTicker")
    }

    override fun toContent() = PaginatedTeasers(
        content = content.mapNotNull {
            // Null entries are dropped, so the resulting list can be shorter than content.
            it?.toContent()
        },
        composerData = composer?.toDomain(),
        pageMeta = tracking?.toTracking(),
        recommenderTracking = recommenderTracking?.toTracking(),
    )
}
