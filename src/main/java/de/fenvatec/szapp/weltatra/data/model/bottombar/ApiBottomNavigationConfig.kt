/*
 * Holds the parsed list of bottom navigation entries; every read of config maps them, in list
 * order, into a new BottomNavigationSettings through each entry's toModel.
 */
package de.fenvatec.szapp.weltatra.data.model.bottombar

import com.squareup.moshi.JsonClass
import app.config.mapping.ConfigSource
import bottomnavigation.BottomNavigationSettings

@JsonClass(generateAdapter = true)
data class ApiBottomNavigationConfig(
    val content: List<ApiBottomNavigationConfigEntry>,
) : ConfigSource {
    override val config get() = BottomNavigationSettings(
        entries = content.map(ApiBottomNavigationConfigEntry::toModel),
    )
}
