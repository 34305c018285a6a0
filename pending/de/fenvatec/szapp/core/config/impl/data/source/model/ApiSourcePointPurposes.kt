/*
 * A data model with one required string, decoded from the "personalization" key.
 */
package de.fenvatec.szapp.core.config.impl.data.source.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ApiSourcePointPurposes(
  val personalization: String,
)
