/*
 * Holds one ApiSourcePointVendor entry per vendor, where only adjust is required. The annotation
 * makes Moshi use ApiSourcePointVendorsJsonAdapter.
 */
package de.fenvatec.szapp.weltatra.data.model.general

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiSourcePointVendors(
	val firebase: ApiSourcePointVendor?,
	val adjust: ApiSourcePointVendor,
	val googleAnalytics: ApiSourcePointVendor?,
	val ivw: ApiSourcePointVendor?,
	val piano: ApiSourcePointVendor?,
	val googleAdvertisingProducts: ApiSourcePointVendor?,
	val taboola: ApiSourcePointVendor?,
)
