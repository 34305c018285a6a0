/*
 * Groups vendor entries. Only adjust is required; the other four may be absent or null in the
 * JSON.
 */
package de.fenvatec.szapp.core.config.impl.data.source.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ApiSourcePointVendors(
  val firebase: ApiSourcePointVendor?,
  val adjust: ApiSourcePointVendor,
  val googleAnalytics: ApiSourcePointVendor?,
  val ivw: ApiSourcePointVendor?,
  val piano: ApiSourcePointVendor?,
)
