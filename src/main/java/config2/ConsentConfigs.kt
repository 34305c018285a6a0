/*
 * Keeps a single "v2" API client config and returns that instance each call.
 */
package config2

import app.api2.ApiClientFactory

object ConsentConfigs {

    private val v2Config = ApiClientFactory.ApiConfig(
        "v2"
    )

    fun getV2Config(): ApiClientFactory.ApiConfig {
        return v2Config
    }
}
