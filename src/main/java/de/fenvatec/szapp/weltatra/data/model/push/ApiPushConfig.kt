/*
 * Holds the push configuration read from JSON and builds a new PushSettings on every access,
 * marking each available channel as default when its id appears in defaultChannelIds.
 */
package de.fenvatec.szapp.weltatra.data.model.push

import com.squareup.moshi.JsonClass
import app.config.mapping.ConfigSource
import push.PushSettings

@JsonClass(generateAdapter = true)
data class ApiPushConfig(
    val availableChannels: List<ApiPushChannel>,
    val defaultChannelIds: List<Long>,
    val appId: ApiPushAppIdWrapper,
) : ConfigSource {
    override val config: PushSettings
        get() = PushSettings(
            items = availableChannels.map { it.toDefaultAwareItem(defaultChannelIds) },
            appId = appId.android,
        )
}
