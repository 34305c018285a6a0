/*
 * Holds horizontal navigation entries as nested lists, which a generated Moshi adapter reads and
 * writes.
 */
package de.fenvatec.szapp.core.baseapp.impl.data.source.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ApiHorizontalNavigationConfig(
  val content: List<List<ApiHorizontalNavigationConfigEntry>>
)
