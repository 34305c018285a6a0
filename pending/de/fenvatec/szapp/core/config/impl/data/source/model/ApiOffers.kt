/*
 * Holds an offer as a required text and a required Generic reference.
 */
package de.fenvatec.szapp.core.config.impl.data.source.model

import de.fenvatec.szapp.core.shared.data.model.ApiReference.Generic

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiOffers(
    val text: String,
    val reference: Generic,
)
