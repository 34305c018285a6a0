/*
 * Holds a client id and client secret as a JSON model.
 */
package de.fenvatec.szapp.core.config.impl.data.source.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiCredentials(
    val clientId: String,
    val clientSecret: String
)
