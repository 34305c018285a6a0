/*
 * Top-level auto configuration model holding the Android section. Each read of config builds a
 * fresh AutoConfig from that section's mapping.
 */
package de.fenvatec.szapp.weltatra.data.model.auto

import autoconfig.AutoConfig
import com.squareup.moshi.JsonClass
import app.config.mapping.ConfigSource
import app.config.mapping.toAutoConfig

@JsonClass(generateAdapter = true)
data class ApiAutoConfig(
    val android: ApiAutoConfigAndroid
) : ConfigSource {
    override val config get() = AutoConfig(
        // Android tabs
        android.toAutoConfig()
    )
}
