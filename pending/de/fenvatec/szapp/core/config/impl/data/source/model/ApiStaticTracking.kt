/*
 * A data model with three required ApiTracking entries, read from the consentLayer, bookmarks and
 * readArticles keys.
 */
package de.fenvatec.szapp.core.config.impl.data.source.model

import com.squareup.moshi.JsonClass
import de.fenvatec.szapp.core.shared.data.model.ApiTracking

@JsonClass(generateAdapter = true)
public data class ApiStaticTracking(
  val consentLayer: ApiTracking,
  val bookmarks: ApiTracking,
  val readArticles: ApiTracking,
)
