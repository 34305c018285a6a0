/*
 * Wraps the top-level navigation list as a ConfigSource; each read of config rebuilds a
 * NavigationConfig by converting every entry anew.
 */
package de.fenvatec.szapp.weltatra.data.model.navigation

import com.squareup.moshi.JsonClass
import app.config.mapping.ConfigSource
import app.navigation4.NavigationConfig

@JsonClass(generateAdapter = true)
data class ApiNavigationConfig(val content: List<ApiNavigation>) : ConfigSource {
    override val config get() = NavigationConfig(
        content = content.mapNotNull { it?.toNavigationElement() }
    )
}
