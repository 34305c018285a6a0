/*
 * Models a publication timestamp from the article API, with a type tag that defaults to
 * "publicationDateTime", and turns it into a PublicationDateTime that keeps only the date.
 */
package de.fenvatec.szapp.news.article.impl.data.source.impl.model

import com.squareup.moshi.JsonClass
import java.util.Date
import publication.PublicationDateTime
import provider.PublicationDateTimeProvider

@JsonClass(generateAdapter = true)
internal data class ApiPublicationDateTime internal constructor(
    val type: String = "publicationDateTime",
    val date: Date
) : PublicationDateTimeProvider {

    override fun toPublicationDateTime() = PublicationDateTime(
        date = date
    )
}
