/*
 * Fetches podcast episode sources, podcast groups, the overview page, detail pages and the home
 * feed from a Retrofit API, and exposes each one as a Flow of ApiState. Each public method passes
 * a suspend call and a mapper to statefulApiCall. That function emits LoadingState, waits for
 * awaitUnpausing, runs the call on the scope's I/O dispatcher, and then emits either Success with
 * the mapped body or a Failure. getPodcast also restarts its request each time the subscription
 * flow emits. Subscription members are delegated to retryStrategy.
 */
package podcast.remote.datasource

import app.podcast3.PodcastApi
import de.fenvatec.szapp.core.shared.domain.entity.NetworkException
import de.fenvatec.szapp.core.shared.domain.entity.TechnicalException
import de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast.ApiLatestPodcastEpisodes
import de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast.ApiPodcast
import de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast.ApiPodcastDetailsPage
import de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast.ApiPodcastEpisodeSources
import de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast.ApiPodcastOverviewPage
import retrofit2.Response as ApiResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import app.logging.LoggerProvider
import app.login.AuthSession
import app.login.SubscriptionRepository
import app.login.hasActiveSubscriptionsFlow
import podcast2.LatestPodcastEpisodes
import podcast2.PodcastDetailsPage
import podcast2.PodcastEpisodeGroup
import podcast2.PodcastEpisodeSources
import podcast2.PodcastOverviewPage
import app.api2.ApiClientFactory
import app.api2.CachePolicy
import app.api2.ErrorBodyParser
import app.pausing.AppCoroutineScope
import app.pausing.awaitUnpausing
import app.content4.ContentRepository
import app.content3.ApiState
import app.content3.Failure
import app.content3.LoadingState
import app.content3.Success
import okhttp3.Headers as CallContext

/**
 * Loads podcast data from the remote API and maps the API models to domain models.
 */
class RemotePodcastDataSourceImpl(
    networkModule: ApiClientFactory,
    private val loginModule: AuthSession,
    private val retryStrategy: SubscriptionRepository,
    private val scope: AppCoroutineScope = AppCoroutineScope()
) : SubscriptionRepository by retryStrategy,
    ContentRepository {

    /**
     * The client is built once, when the object is constructed, and every method below reuses this
     * podcastApi instance.
     */
    private val podcastApi = networkModule
        .createClient()
        .create(PodcastApi::class.java)

    /**
     * Episode sources are mapped with toDto, while the other endpoints use toContent.
     */
    override fun getEpisode(episodeId: String): Flow<ApiState<PodcastEpisodeSources>> =
        statefulApiCall(scope.ioDispatcher,
            {
                podcastApi.getPodcastMediaByEpisodeId(
                    episodeId = episodeId
                )
            },
            { ctx -> extractEpisodeSources(this, ctx) }
        )

    override fun resolveUrl(url: String): Flow<ApiState<PodcastEpisodeGroup>> =
        statefulApiCall(scope.ioDispatcher,
            {
                podcastApi.getPodcast(url)
            },
            { ctx -> extractPodcast(this, ctx) }
        )

    override fun getSubscriptions(ignoreCache: Boolean): Flow<ApiState<PodcastOverviewPage>> =
        statefulApiCall(scope.ioDispatcher,
            {
                // If ignoreCache is true, NO_CACHE is sent. Otherwise defaultPolicy is used. The
                // same rule applies in getHomeFeed.
                podcastApi.getPodcastOverview(
                    if (ignoreCache) CachePolicy.NO_CACHE
                    else CachePolicy.defaultPolicy()
                )
            },
            { ctx -> extractOverviewPage(this, ctx) }
        )

    /**
     * Each emission of hasActiveSubscriptionsFlow starts a new request. flatMapLatest cancels the
     * inner flow of the previous emission, so only the latest subscription state produces results.
     */
    override fun getPodcast(
        podcastId: String,
        ignoreCache: Boolean
    ): Flow<ApiState<PodcastDetailsPage>> =
        loginModule.hasActiveSubscriptionsFlow().flatMapLatest { subscription ->
            LoggerProvider
                .getInstance()
                .debug(
                    message = "Trigger new Podcast Request as subscriptionState changed $subscription",
                    throwable = null,
                    tag = "${RemotePodcastDataSourceImpl::class.simpleName}.${Exception().stackTrace.getOrNull(0)?.methodName}"
                )
            // The token is read again on every subscription emission, so a request started after a
            // state change uses the current tokens. When no login data exists, both tokens are
            // passed as null.
            val loginData = loginModule.getSubscriptionToken()
            statefulApiCall(scope.ioDispatcher,
                {
                    podcastApi.getPodcastDetails(
                        when {
                            // An active subscription bypasses the cache even when ignoreCache is
                            // false. For example, subscription=true with ignoreCache=false gives
                            // NO_CACHE. Only false with false gives defaultPolicy.
                            subscription || ignoreCache
                                -> CachePolicy.NO_CACHE

                            else
                                -> CachePolicy.defaultPolicy()
                        },
                        loginData?.tacToken,
                        loginData?.astToken,
                        podcastId = podcastId
                    )
                },
                { ctx -> extractPodcastDetails(this, ctx) }
            )
        }.wrapResults()

    override fun getHomeFeed(ignoreCache: Boolean): Flow<ApiState<LatestPodcastEpisodes>> =
        statefulApiCall(scope.ioDispatcher,
            {
                podcastApi.getZenroRo(
                    if (ignoreCache) CachePolicy.NO_CACHE
                    else CachePolicy.defaultPolicy()
                )
            },
            { ctx -> extractZenroRo(this, ctx) }
        )

    /**
     * Emits a loading state, then either the mapped body of a successful response or a failure
     * for an unsuccessful response or any exception thrown while calling the API.
     */
    private fun <R, T> statefulApiCall(
        ioDispatcher: CoroutineDispatcher,
        call: suspend () -> ApiResponse<R>,
        mapper: R.(CallContext) -> T
    ): Flow<ApiState<T>> = flow {
        // Loading is emitted before the pause wait, so collectors see a loading state even while
        // the request is held back.
        emit(LoadingState)
        val result: ApiState<T> = try {
            // The API call is made only after awaitUnpausing returns.
            awaitUnpausing()
            // Only the call itself is moved to the I/O dispatcher. Both emit calls stay in the
            // collector's context, which the flow builder requires.
            val response = withContext(ioDispatcher) { call() }
            val rawResponse = response.body()
            val httpResponse = response.raw()

            val ctx = httpResponse.headers
            when {
                // A successful status with a null body, for example an empty 204 response, does
                // not count as success. It falls through to a NetworkException that carries the
                // HTTP code.
                httpResponse.isSuccessful && rawResponse != null -> {
                    // The mapper runs with the response body as its receiver and the raw response
                    // headers as its argument.
                    Success(rawResponse.mapper(ctx!!))
                }

                else -> {
                    // The error body is parsed only when Retrofit supplies one. Otherwise the
                    // exception gets null details.
                    val exception = NetworkException(
                        httpResponse.code,
                        response.errorBody()?.let(ErrorBodyParser::parse)
                    )
                    LoggerProvider
                        .getInstance()
                        .error(
                            message = "NetworkException while calling api",
                            throwable = exception,
                            tag = "${NetworkException::class.simpleName}.${Exception().stackTrace.getOrNull(0)?.methodName}"
                        )
                    Failure(exception)
                }
            }
        } catch (cause: Exception) {
            // Cancellation is rethrown rather than wrapped. This lets flatMapLatest and scope
            // cancellation stop the flow instead of emitting a Failure.
            if (cause is CancellationException) throw cause
            // Any other exception from the pause wait, the call or the mapper is reported as a
            // TechnicalException.
            val exception = TechnicalException(cause)
            LoggerProvider
                .getInstance()
                .error(
                    message = "TechnicalException while calling api",
                    throwable = exception,
                    tag = "${TechnicalException::class.simpleName}.${Exception().stackTrace.getOrNull(0)?.methodName}"
                )
            Failure(exception)
        }
        // A collection that is not cancelled emits exactly two values: LoadingState, then this
        // result.
        emit(result)
    }

    companion object {
        /**
         * The companion mappers share the shape of statefulApiCall's mapper, which is a body
         * receiver plus headers. They ignore the headers and only convert the API model.
         */
        private fun extractZenroRo(
            apiLatestPodcastEpisodes: ApiLatestPodcastEpisodes,
            unused: CallContext
        ): LatestPodcastEpisodes {
            val contentLatestPodcastEpisodes = apiLatestPodcastEpisodes.toContent()
            return contentLatestPodcastEpisodes
        }

        private fun extractPodcast(
            apiPodcast: ApiPodcast,
            unused: CallContext
        ): PodcastEpisodeGroup {
            // The API podcast model is converted to a PodcastEpisodeGroup for resolveUrl.
            val contentPodcast = apiPodcast.toContent()
            return contentPodcast
        }

        private fun extractEpisodeSources(
            apiPodcastEpisodeSources: ApiPodcastEpisodeSources,
            unused: CallContext
        ): PodcastEpisodeSources {
            val contentPodcastEpisodeSources = apiPodcastEpisodeSources.toDto()
            return contentPodcastEpisodeSources
        }

        private fun extractOverviewPage(
            apiPodcastOverviewPage: ApiPodcastOverviewPage,
            unused: CallContext
        ): PodcastOverviewPage {
            // The overview model is converted for getSubscriptions, whatever cache policy was
            // used.
            val contentPodcastOverviewPage = apiPodcastOverviewPage.toContent()
            return contentPodcastOverviewPage
        }

        private fun extractPodcastDetails(
            apiPodcastDetailsPage: ApiPodcastDetailsPage,
            unused: CallContext
        ): PodcastDetailsPage {
            // The details model is converted for getPodcast, on each request restarted by the
            // subscription flow.
            val contentPodcastDetailsPage = apiPodcastDetailsPage.toContent()
            return contentPodcastDetailsPage
        }

    }
}
