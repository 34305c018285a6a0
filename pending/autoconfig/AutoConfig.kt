package autoconfig

import app.config.mapping.toApiAutoConfigAndroid
import app.config2.ConfigModel
import de.fenvatec.szapp.weltatra.data.model.auto.ApiAutoConfig

data class AutoConfig(
    val android: AutoConfigAndroid
) : ConfigModel() {
    /**
     * Builds the API model from the Android part, the only field this config holds.
     */
    fun toApiAutoConfig(): ApiAutoConfig = ApiAutoConfig(android = toApiAutoConfigAndroid(android))

    companion object {
        // Configuration without any tabs
        private val DEFAULT by lazy {
            AutoConfig(
                android = AutoConfigAndroid(
                    tabs = emptyList()
                )
            )
        }
    }
}
