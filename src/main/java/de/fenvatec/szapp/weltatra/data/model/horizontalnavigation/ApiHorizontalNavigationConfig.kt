/*
 * Holds the decoded horizontal navigation config and, when config is read, converts every nested
 * entry into the app's HorizontalNavigationConfig model.
 */
package de.fenvatec.szapp.weltatra.data.model.horizontalnavigation

import com.squareup.moshi.JsonClass
import app.config.mapping.ConfigSource
import app.navigation3.HorizontalNavigationConfig

@JsonClass(generateAdapter = true)
data class ApiHorizontalNavigationConfig(
    val content: List<List<ApiHorizontalNavigationConfigEntry>>,
) : ConfigSource {

    /**
     * A getter, so each read builds a new model; the nesting stays as it is, with one inner list
     * per outer item.
     */
    override val config: HorizontalNavigationConfig get() {
        return HorizontalNavigationConfig(
            content = content.map { tab ->
                tab.map { it.toModel() }
            },
        )
    }
}
