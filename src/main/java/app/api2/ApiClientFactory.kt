/*
 * Declares a factory for Retrofit clients, taking an optional base URL, with a nested config that
 * holds an API version.
 */
package app.api2

import retrofit2.Retrofit

interface ApiClientFactory {

    data class ApiConfig(
        val apiVersion: String
    ) {
        override fun toString(): String = "Config(apiVersion=$apiVersion)"
    }

    fun createClient(baseUrl: String? = null): Retrofit
}
