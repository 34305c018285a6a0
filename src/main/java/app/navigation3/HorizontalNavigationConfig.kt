/*
 * Holds a navigation layout as a nested list of entries and converts it to the API model. The
 * outer and inner order is kept, and each entry is converted on its own.
 */
package app.navigation3

import app.config2.RemoteConfig as BaseConfig
import de.fenvatec.szapp.weltatra.data.model.horizontalnavigation.ApiHorizontalNavigationConfig

data class HorizontalNavigationConfig(
    val content: List<List<HorizontalNavigationConfigEntry>>
) : BaseConfig() {

    companion object {
        private val EMPTY_LAZY: Lazy<HorizontalNavigationConfig> = lazy { emptyConfig() }

        private fun emptyConfig(): HorizontalNavigationConfig {
            return HorizontalNavigationConfig(
                emptyList()
            )
        }
    }

    /**
     * Empty inner lists stay empty, so the nesting shape carries over unchanged.
     */
    fun toApiConfig(): ApiHorizontalNavigationConfig {
        return ApiHorizontalNavigationConfig(
            content = content.map { apiEntries ->
                apiEntries.map { entry ->
                    entry.toApiEntry()
                }
            }
        )
    }
}
