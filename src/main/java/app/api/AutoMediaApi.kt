/*
 * Retrofit service with three suspend GET calls that fetch media, browsable and playable content
 * by id; each returns the raw Response so callers can check the status first, and the browsable
 * and playable calls share one body type.
 */
package app.api

import de.fenvatec.szapp.auto.media.data.model.ApiAutoContent
import de.fenvatec.szapp.auto.media.data.model.ApiAutoMedia
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Path

interface AutoMediaApi {
    /**
     * Every call sends this fixed origin header; the id is marked encoded, so Retrofit inserts it
     * into the path without escaping reserved characters.
     */
    @Headers("X-App-Origin: android_app")
    @GET("auto/media/{id}")
    suspend fun getAutoMedia(
        @Header("__tac") tac: String?,
        @Header("anonymous-subscriber-token") subscriberToken: String?,
        @Path(value = "id", encoded = true) id: String?
    ): Response<ApiAutoMedia>

    @Headers("X-App-Origin: android_app")
    @GET("auto/browsables/{id}")
    suspend fun getAutoBrowsable(
        @Header("__tac") tac: String?,
        @Header("anonymous-subscriber-token") subscriberToken: String?,
        @Path(value = "id", encoded = true) id: String?
    ): Response<ApiAutoContent>

    @Headers("X-App-Origin: android_app")
    @GET("auto/playables/{id}")
    suspend fun getAutoPlayable(
        @Header("__tac") tac: String?,
        @Header("anonymous-subscriber-token") subscriberToken: String?,
        @Path(value = "id", encoded = true) id: String?
    ): Response<ApiAutoContent>
}
