package app.navigation4

import app.config2.RemoteConfig as ConfigElement
import de.fenvatec.szapp.weltatra.data.model.navigation.ApiNavigationConfig
import de.fenvatec.szapp.weltatra.data.model.navigation.toApiNavigation

data class NavigationConfig(
    val content: List<NavigationElement>,
) : ConfigElement() {

    companion object {

        /** Lazily created instance without content. */
        val empty: NavigationConfig by lazy {
            // Created once on first access and shared, so every caller gets the same instance; its
            // toApiModel maps an empty list.
            NavigationConfig(emptyList())
        }
    }

    /**
     * Maps the navigation config to it's corresponding api model.
     *
     * @return [ApiNavigationConfig] api model instance.
     */
    fun toApiModel(): ApiNavigationConfig = ApiNavigationConfig(content.map { it.toApiNavigation() })
}
