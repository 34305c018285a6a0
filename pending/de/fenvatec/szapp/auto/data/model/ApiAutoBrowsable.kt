/*
 * Holds one browsable entry decoded from JSON, with type defaulting to "browsable". It converts
 * itself to the domain AutoBrowsable: the reference goes through toReference and then
 * toAutoReference, and the layout string goes through toAutoLayout.
 */
package de.fenvatec.szapp.auto.data.model

import api.ApiAutoItem

import com.squareup.moshi.JsonClass

import de.fenvatec.szapp.core.shared.data.model.ApiReference

import domain.AutoBrowsable

import mapper.toAutoLayout
import mapper.toAutoReference

@JsonClass(generateAdapter = true)
internal data class ApiAutoBrowsable(
    override val type: String = "browsable",
    val title: String,
    val subTitle: String?,
    val image: String?,
    val group: String?,
    val reference: ApiReference,
    val layout: String,
) : ApiAutoItem {

    override fun toDomain(): AutoBrowsable =
        AutoBrowsable(
            title = title,
            subTitle = subTitle,
            image = image,
            group = group,
            reference = reference.toReference().toAutoReference(),
            layout = layout.toAutoLayout()
        )
}
