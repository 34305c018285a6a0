/*
 * Request body that registers a device id for an app on a list of push channels.
 */
package de.fenvatec.szapp.push.impl.data.source.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ApiPushRegistrationRequest(
	val appId: Long,
	val channelIds: List<Long>,
	val deviceId: String,
)
