/*
 * Describes one horizontal navigation entry, in which only trackingName may be null, with a Moshi
 * adapter generated for it.
 */
package de.fenvatec.szapp.core.baseapp.impl.data.source.model

import com.squareup.moshi.JsonClass
import navigation.Reference

@JsonClass(generateAdapter = true)
public data class ApiHorizontalNavigationConfigEntry(
  val type: String,
  val title: String,
  val trackingName: String?,
  val reference: Reference
)
