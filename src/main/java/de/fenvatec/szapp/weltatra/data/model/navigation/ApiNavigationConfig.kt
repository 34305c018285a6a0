package de.fenvatec.szapp.weltatra.data.model.navigation

import com.squareup.moshi.JsonClass
import app.config.mapping.ConfigSource
import app.navigation4.NavigationConfig

@JsonClass(generateAdapter = true)
data class ApiNavigationConfig(val content: List<ApiNavigation>) : ConfigSource {
    override fun getConfig() = NavigationConfig(
        content = content.mapNotNull { it?.toNavigationElement() }
    )
}
