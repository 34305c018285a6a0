package app.feed.remote

import app.api2.CachePolicy
import app.api2.parseErrorBody
import app.content.page.Homepage
import app.content.page.PaginatedTeasers
import app.content.page.withHeaders
import app.content3.ApiState
import app.content3.Failure
import app.content3.LoadingState
import app.content3.Success
import app.coroutines.DispatcherProvider
import app.logging.LoggerProvider
import app.login.LoginModule
import app.pausing.awaitUnpausing
import de.fenvatec.szapp.core.shared.domain.entity.NetworkException
import de.fenvatec.szapp.core.shared.domain.entity.TechnicalException
import de.fenvatec.szapp.news.feed.data.model.ApiPaginatedTeasers
import de.fenvatec.szapp.news.feed.data.model.ApiRecommendationRequestBody
import de.fenvatec.szapp.news.feed.impl.data.source.impl.model.ApiHomepage
import feed.api.FeedApi
import feed.api.TeaserApi
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import okhttp3.Headers
import retrofit2.Response

class RemoteFeedDataSourceImpl(
    private val loginModule: LoginModule,
    private val dispatcherProvider: DispatcherProvider,
    private val departmentApi: FeedApi,
    private val recommendationApi: TeaserApi
) : RemoteFeedDataSource {

    override fun getHomepage(refresh: Boolean): Flow<ApiState<Homepage>> =
        loginModule.subscriptionState.flatMapLatest { subscriptionState ->
            statefulApiCall(
                dispatcherProvider.io(),
                { apiHomepage: ApiHomepage, headers: Headers -> apiHomepage.data withHeaders headers }
            ) {
                // Tokens are read again for each subscription emission. When tokens is null, both
                // headers are sent as null.
                val tokens = loginModule.getSubscriptionTokens()
                departmentApi.getHomepage(
                    astHeader = tokens?.astToken,
                    tacHeader = tokens?.tacToken,
                    cachePolicy = if (subscriptionState.isChanged || refresh) CachePolicy.NO_CACHE else CachePolicy.default
                )
            }
        }

    override fun getMyBrandPersonalizedPage(
        refresh: Boolean,
        articleIds: List<String>
    ): Flow<ApiState<PaginatedTeasers>> =
        statefulApiCall(
            dispatcherProvider.io(),
            { teasers: ApiPaginatedTeasers, headers: Headers -> teasers withHeaders headers }
        ) {
            recommendationApi.fetchMyBrandTeasers(
                cachePolicy = if (refresh) CachePolicy.NO_CACHE else CachePolicy.default,
                body = ApiRecommendationRequestBody(
                    channel = "android_app",
                    articleIds = articleIds
                )
            )
        }

    override fun getMagazinePage(refresh: Boolean): Flow<ApiState<PaginatedTeasers>> =
        statefulApiCall(
            dispatcherProvider.io(),
            { teasers: ApiPaginatedTeasers, headers: Headers -> teasers withHeaders headers }
        ) {
            departmentApi.getMagazine(
                cachePolicy = if (refresh) CachePolicy.NO_CACHE else CachePolicy.default
            )
        }

    // Emits loading, then either the mapped body or a logged failure.
    private inline fun <T, R> statefulApiCall(
        context: CoroutineContext,
        crossinline mapper: (T, Headers) -> R,
        crossinline apiCall: suspend () -> Response<T>
    ): Flow<ApiState<R>> = flow {
        // Each collection emits exactly two states: LoadingState, then Success or Failure.
        emit(LoadingState)
        val state = try {
            // LoadingState is already out, so collectors show loading for the whole pause.
            awaitUnpausing()
            // Only the request switches to the given context. emit stays in the collector's
            // context, as flow requires.
            val response = withContext(context) { apiCall() }
            val body = response.body()
            val rawResponse = response.raw()
            val headers = rawResponse.headers
            // A successful status with a null body still counts as a failure, reported as a
            // NetworkException with that status code.
            if (rawResponse.isSuccessful && body != null) {
                Success(mapper(body, headers))
            } else {
                val exception = NetworkException(
                    rawResponse.code,
                    response.errorBody()?.let { parseErrorBody(it) }
                )
                val tag = "${NetworkException::class.simpleName}.${Exception().stackTrace.getOrNull(0)?.methodName}"
                LoggerProvider.logger.log("NetworkException while calling api", exception, tag)
                Failure(exception)
            }
        } catch (e: Exception) {
            val exception = TechnicalException(e)
            val tag = "${TechnicalException::class.simpleName}.${Exception().stackTrace.getOrNull(0)?.methodName}"
            LoggerProvider.logger.log("TechnicalException while calling api", exception, tag)
            Failure(exception)
        }
        emit(state)
    }

}
