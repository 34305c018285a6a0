/*
 * A vendor entry with a required string id and a required restart flag.
 */
package de.fenvatec.szapp.core.config.impl.data.source.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ApiSourcePointVendor(
  val id: String,
  val restartRequired: Boolean,
)
