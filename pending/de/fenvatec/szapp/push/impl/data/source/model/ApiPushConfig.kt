/*
 * Three non-null fields with no defaults; ApiPushConfigJsonAdapter requires all three when
 * reading.
 */
package de.fenvatec.szapp.push.impl.data.source.model

import ri.u

@u(generateAdapter = true)
data class ApiPushConfig(
    val availableChannels: List<ApiPushChannel>,
    val defaultChannelIds: List<Long>,
    val appId: ApiPushAppIdWrapper
)
