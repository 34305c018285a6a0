/*
 * Describes one push channel and converts it to NotificationChannel2, marking it as default when
 * its id is among the given ids.
 */
package de.fenvatec.szapp.weltatra.data.model.push

import com.squareup.moshi.JsonClass
import push.NotificationChannel2

@JsonClass(generateAdapter = true)
data class ApiPushChannel(
    val id: Long,
    val name: String,
    val description: String?,
) {
    fun toDefaultAwareItem(defaultChannelIds: Collection<Long>) = NotificationChannel2(
        id = id,
        name = name,
        description = description,
        isDefaultChannel = id in defaultChannelIds,
    )
}
