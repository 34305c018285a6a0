/*
 * App settings payload: legal, help, privacy and account references, a mail-to contact and an
 * offers entry, all required.
 */
package de.fenvatec.szapp.weltatra.data.model.general

import com.squareup.moshi.JsonClass

import de.fenvatec.szapp.core.shared.data.model.ApiReference

@JsonClass(generateAdapter = true)
internal data class ApiSettings(
    val legal: ApiReference,
    val help: ApiReference,
    val privacy: ApiReference,
    val contact: ApiReference.MailTo,
    val offers: ApiOffers,
    val account: ApiReference,
)
