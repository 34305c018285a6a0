/*
 * Offers entry pairing display text with a generic reference, both required when read from JSON.
 */
package de.fenvatec.szapp.weltatra.data.model.general

import com.squareup.moshi.JsonClass

import de.fenvatec.szapp.core.shared.data.model.ApiReference

@JsonClass(generateAdapter = true)
internal data class ApiOffers(val text: String, val reference: ApiReference.Generic)
