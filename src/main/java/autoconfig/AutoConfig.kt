/*
 * Remote config model for the Android auto settings; toApiAutoConfig builds an ApiAutoConfig by
 * mapping the android part.
 */
package autoconfig

import app.config.mapping.toApiAutoConfigAndroid
import app.config2.RemoteConfig as ConfigModel
import de.fenvatec.szapp.weltatra.data.model.auto.ApiAutoConfig

data class AutoConfig(
    val android: AutoConfigAndroid
) : ConfigModel() {
    fun toApiAutoConfig(): ApiAutoConfig = ApiAutoConfig(android = android.toApiAutoConfigAndroid())

    /**
     * DEFAULT is built lazily, only on first access.
     */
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
