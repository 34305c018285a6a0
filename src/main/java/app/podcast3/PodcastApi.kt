/*
 * Declares the Retrofit endpoints for podcasts: the overview, latest episodes, a podcast's details
 * page, an episode's media sources and a podcast loaded from a full URL. Each call suspends and
 * returns the Retrofit Response, so callers check its status and body themselves. The cache policy
 * is sent as the Cache-Control header.
 */
package app.podcast3

import retrofit2.Response
import app.api2.CachePolicy
import de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast.ApiLatestPodcastEpisodes
import de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast.ApiPodcast
import de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast.ApiPodcastDetailsPage
import de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast.ApiPodcastEpisodeSources
import de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast.ApiPodcastOverviewPage
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Url

interface PodcastApi {
    @GET("podcast")
    suspend fun getPodcastOverview(
        @Header("Cache-Control") value: CachePolicy,
    ): Response<ApiPodcastOverviewPage>

    @GET("podcast/episode/latest")
    suspend fun getZenroRo(
        @Header("Cache-Control") value: CachePolicy,
    ): Response<ApiLatestPodcastEpisodes>

    /**
     * Adds a fixed X-App-Origin header to every call. Retrofit leaves out the tac and token
     * headers when they are null.
     */
    @GET("podcast/{id}")
    @Headers("X-App-Origin: android_app")
    suspend fun getPodcastDetails(
        @Header("Cache-Control") cacheControl: CachePolicy,
        @Header("__tac") tac: String?,
        @Header("anonymous-subscriber-token") anonymousSubscriberToken: String?,
        @Path("id") podcastId: String
    ): Response<ApiPodcastDetailsPage>

    /**
     * The cache policy defaults to CachePolicy.default(), so callers may pass only the episode ID
     * as a named argument.
     */
    @GET("podcast/episode/{id}/media")
    suspend fun getPodcastMediaByEpisodeId(
        @Header("Cache-Control") value: CachePolicy = CachePolicy.default(),
        @Path("id") episodeId: String,
    ): Response<ApiPodcastEpisodeSources>

    @GET
    suspend fun getPodcast(@Url url: String): Response<ApiPodcast>
}
