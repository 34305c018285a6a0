/*
 * Groups the required ApiTracking entries for the consent layer, bookmarks and read articles.
 */
package de.fenvatec.szapp.weltatra.data.model.general

import com.squareup.moshi.JsonClass

import de.fenvatec.szapp.core.shared.data.model.ApiTracking

@JsonClass(generateAdapter = true)
data class ApiStaticTracking(
	val consentLayer: ApiTracking,
	val bookmarks: ApiTracking,
	val readArticles: ApiTracking,
)
