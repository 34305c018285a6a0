/*
 * Fetches one config group from a Retrofit ConfigApi and exposes it as a cold flow. Each
 * collection emits LoadingState, suspends in awaitUnpausing, runs the request for the group on the
 * scope's IO dispatcher, and then emits one result. Success carries the config taken from the
 * ConfigSource body. Failure carries a NetworkException for an unsuccessful response or a missing
 * body, or a TechnicalException for anything thrown. Cancellation is rethrown rather than emitted.
 */
package config.source

import app.api2.ApiClientFactory
import app.api2.parseErrorBody
import app.config.api.ConfigApi
import app.config.mapping.ConfigSource
import app.config2.RemoteConfig as AppConfig
import app.config2.RemoteConfigGroup
import app.content3.ApiState
import app.content3.Failure
import app.content3.LoadingState
import app.content3.Success
import app.logging.LoggerProvider
import app.pausing.AppCoroutineScope
import app.pausing.awaitUnpausing
import de.fenvatec.szapp.core.shared.domain.entity.NetworkException
import de.fenvatec.szapp.core.shared.domain.entity.TechnicalException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import okhttp3.Headers

/**
 * Fetch a [ConfigSource] from the remote endpoint using Retrofit
 */
class RemoteConfigDataSource(
    private val networkModule: ApiClientFactory,
    private val scope: AppCoroutineScope = AppCoroutineScope(),
) {

    /**
     * The API client is created on the first fetchApi call and reused for every later request of
     * this instance.
     */
    private val lazyApi = lazy {
        return@lazy createApi()
    }

    private fun fetchApi(): ConfigApi {
        return lazyApi.value
    }

    private fun createApi() = networkModule.createClient().create(ConfigApi::class.java)

    fun <T : AppConfig> getConfig(
        type: RemoteConfigGroup,
    ): Flow<ApiState<T>> {
        // The dispatcher is read when getConfig is called, not when the flow is collected.
        // extractConfig ignores the headers and casts the body's config to T without a check.
        val ioDispatcher = scope.ioDispatcher
        /**
         * Extract result after calling the API successfully
         */
        val extractConfig = { result: ConfigSource, _: Headers -> result.config as T }
        // Every collection re-runs the whole request, because nothing is cached here.
        return flow {
            emit(LoadingState)
            val result: ApiState<T> = try {
                // Suspends until the app is no longer paused, so no request starts while it is
                // paused.
                awaitUnpausing()
                val response = withContext(ioDispatcher) {
                    when (type) {
                        RemoteConfigGroup.GENERAL -> fetchApi().fetchGeneral()
                        RemoteConfigGroup.HORIZONTAL_NAVIGATION -> fetchApi().fetchHorizontalNavigation()
                        RemoteConfigGroup.BOTTOM_NAVIGATION -> fetchApi().fetchBottomNavigation()
                        RemoteConfigGroup.NAVIGATION -> fetchApi().fetchNavigation()
                        RemoteConfigGroup.ONBOARDING -> fetchApi().fetchOnboarding()
                        RemoteConfigGroup.PUSH -> fetchApi().fetchPush()
                        RemoteConfigGroup.AUTO -> fetchApi().fetchAuto()
                    }
                }
                val body = response.body()
                val headers = response.headers()
                // Both conditions are required: a 204 response with no body, for example, becomes
                // a NetworkException carrying code 204.
                if (response.isSuccessful && body != null) {
                    Success(extractConfig(body, headers))
                } else {
                    val code = response.code()
                    val errorBody = response.errorBody()
                    // parseErrorBody runs only when an error body exists; otherwise the exception
                    // gets null.
                    val networkException = NetworkException(code, errorBody?.let { parseErrorBody(it) })
                    // Tag is the exception's class name plus the calling method
                    val tag = "${NetworkException::class.simpleName}.${Exception().stackTrace.getOrNull(0)?.methodName}"
                    LoggerProvider.logger.error("NetworkException while calling api", networkException, tag)
                    Failure(networkException)
                }
            } catch (e: Exception) {
                // Cancellation must propagate so a cancelled collector stops, instead of receiving
                // a Failure.
                if (e is CancellationException) throw e
                val technicalException = TechnicalException(e)
                val tag = "${TechnicalException::class.simpleName}.${Exception().stackTrace.getOrNull(0)?.methodName}"
                LoggerProvider.logger.error("TechnicalException while calling api", technicalException, tag)
                Failure(technicalException)
            }
            emit(result)
        }
    }

}
