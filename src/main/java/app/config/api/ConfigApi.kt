/*
 * Declares seven Retrofit GET calls, one per config group, each a suspend function that returns
 * the raw Response with that group's config model as the body type.
 */
package app.config.api

import de.fenvatec.szapp.weltatra.data.model.auto.ApiAutoConfig
import de.fenvatec.szapp.weltatra.data.model.bottombar.ApiBottomNavigationConfig
import de.fenvatec.szapp.weltatra.data.model.general.ApiGeneralConfig
import de.fenvatec.szapp.weltatra.data.model.horizontalnavigation.ApiHorizontalNavigationConfig
import de.fenvatec.szapp.weltatra.data.model.navigation.ApiNavigationConfig
import de.fenvatec.szapp.weltatra.data.model.onboarding.ApiOnboardingConfig
import de.fenvatec.szapp.weltatra.data.model.push.ApiPushConfig
import retrofit2.Response
import retrofit2.http.GET

/**
 * The backend's config groups, one path per RemoteConfigGroup: config/{group name}, relative to
 * the API base URL (Environment2.getBaseUrl, or the app.baseUrl setting).
 */
internal interface ConfigApi {
    /**
     * With a Response return type, an HTTP error status does not throw: it arrives as a Response
     * whose isSuccessful is false and whose body is null, so the caller must check both, while
     * network and body-parsing failures still throw.
     */
    @GET("config/GENERAL")
    suspend fun fetchGeneral(): Response<ApiGeneralConfig>

    @GET("config/HORIZONTAL_NAVIGATION")
    suspend fun fetchHorizontalNavigation(): Response<ApiHorizontalNavigationConfig>

    @GET("config/BOTTOM_NAVIGATION")
    suspend fun fetchBottomNavigation(): Response<ApiBottomNavigationConfig>

    @GET("config/NAVIGATION")
    suspend fun fetchNavigation(): Response<ApiNavigationConfig>

    @GET("config/ONBOARDING")
    suspend fun fetchOnboarding(): Response<ApiOnboardingConfig>

    @GET("config/PUSH")
    suspend fun fetchPush(): Response<ApiPushConfig>

    @GET("config/AUTO")
    suspend fun fetchAuto(): Response<ApiAutoConfig>
}
