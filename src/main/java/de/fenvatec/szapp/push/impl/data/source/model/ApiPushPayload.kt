/*
 * Carries the fields of a push notification decoded from JSON: required channel ids and body, plus
 * optional title, image, reference and tracking.
 */
package de.fenvatec.szapp.push.impl.data.source.model

import com.squareup.moshi.JsonClass

import de.fenvatec.szapp.core.shared.data.model.ApiReference
import de.fenvatec.szapp.core.shared.data.model.ApiTracking

@JsonClass(generateAdapter = true)
internal data class ApiPushPayload(
	val pushChannelIds: List<Long>,
	val title: String?,
	val body: String,
	val image: String?,
	val reference: ApiReference?,
	val tracking: ApiTracking?,
)
