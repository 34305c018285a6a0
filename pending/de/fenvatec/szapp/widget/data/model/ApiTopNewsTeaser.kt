/*
 * Holds a top-news teaser as parsed from JSON and maps it to the shared TeaserModel by converting
 * each nested API object. type is the only field with a default and is not carried into the model.
 */
package de.fenvatec.szapp.widget.data.model

import com.squareup.moshi.JsonClass

import de.fenvatec.szapp.core.shared.data.model.ApiBookmark
import de.fenvatec.szapp.core.shared.data.model.ApiImage
import de.fenvatec.szapp.core.shared.data.model.ApiReference
import de.fenvatec.szapp.news.teaser.data.model.ApiLabels

import teasermodel.TeaserModel

import teasersource.TeaserSource

@JsonClass(generateAdapter = true)
data class ApiTopNewsTeaser(
    val type: String = "topNewsTeaser",
    val reference: ApiReference,
    val headline: String,
    val kicker: String?,
    val labels: ApiLabels?,
    val leadImage: ApiImage?,
    val bookmark: ApiBookmark,
) : TeaserSource {

    /**
     * A missing labels or leadImage leaves topLabel or image null, while reference and bookmark
     * are always converted.
     */
    override fun toTeaserModel(): TeaserModel {
        return TeaserModel(
            reference = reference.toReference(),
            headline = headline,
            kicker = kicker,
            topLabel = labels?.toTopLabel(),
            image = leadImage?.toImage(),
            bookmark = bookmark.toBookmark(),
        )
    }
}
