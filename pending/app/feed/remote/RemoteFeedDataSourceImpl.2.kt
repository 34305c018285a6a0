package app.feed.remote

import app.api2.CachePolicy
import app.api2.parseErrorBody
import app.content.page.PaginatedTeasers
import app.content.page.TopicPage
import app.content3.ApiState
import app.content3.Failure
import app.content3.LoadingState
import app.content3.Success
import app.logging.LoggerProvider
import app.pausing.awaitUnpausing
import de.fenvatec.szapp.core.shared.domain.entity.NetworkException
import de.fenvatec.szapp.core.shared.domain.entity.TechnicalException
import de.fenvatec.szapp.news.feed.data.model.ApiPaginatedTeasers
import de.fenvatec.szapp.news.feed.impl.data.source.impl.model.ApiTopicPage
import feed.api.FeedApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import okhttp3.Headers
import kotlin.coroutines.CoroutineContext

/**
 * Each method returns a cold flow that emits LoadingState and then exactly one terminal Success or
 * Failure. The request is sent again for every new collector.
 */
internal class RemoteFeedDataSourceImpl internal constructor(
    private val feedApi: FeedApi
) {

    fun getMyBrandPersonalizedPage(
        context: CoroutineContext,
        mapper: (ApiPaginatedTeasers, Headers) -> PaginatedTeasers,
        refresh: Boolean,
        items: List<String>
    ): Flow<ApiState<PaginatedTeasers>> {
        // LoadingState is emitted before awaitUnpausing, so collectors already see loading while
        // the request is held back.
        return flow {
            emit(LoadingState)
            // Anything thrown by awaitUnpausing, the API call or the mapper ends up in the catch
            // below, so the flow never completes exceptionally from these steps.
            val state: ApiState<PaginatedTeasers> = try {
                awaitUnpausing()
                // Only the API call runs on the given context. Reading the response and running
                // the mapper happen in the collector's context.
                val withContext = withContext(context) {
                    // With refresh set, NO_CACHE is used so a cached response is never returned
                    // for an explicit refresh.
                    val cachePolicy = if (refresh) CachePolicy.NO_CACHE else CachePolicy.defaultPolicy()
                    feedApi.getMyBrandPersonalizedPage(cachePolicy, items)
                }
                val body = withContext.body()
                val headers = withContext.headers()
                // A successful status with a null body, for example 204, is not a success here. It
                // falls through to Failure(NetworkException) carrying that 2xx code.
                if (withContext.isSuccessful && body != null) {
                    val success = Success(body)
                    Success(mapper(success.value, headers))
                } else {
                    val code = withContext.code()
                    // When the response has no error body, the NetworkException is built with a
                    // null error body.
                    val errorBody = withContext.errorBody()?.let { parseErrorBody(it) }
                    val networkException = NetworkException(code, errorBody)
                    // Tag is "<exception class>.<calling method>"
                    val methodName = Exception().stackTrace.getOrNull(0)?.methodName
                    val tag = "${NetworkException::class.simpleName}.${methodName}"
                    LoggerProvider.getLogger().error("NetworkException while calling api", networkException, tag)
                    Failure(networkException)
                }
            } catch (e3: Exception) {
                val technicalException = TechnicalException(e3)
                // Frame 0 is the method in which this Exception is created. If the stack trace is
                // empty, getOrNull yields null and the tag reads "TechnicalException.null".
                val methodName = Exception().stackTrace.getOrNull(0)?.methodName
                val tag = "${TechnicalException::class.simpleName}.${methodName}"
                LoggerProvider.getLogger().error("TechnicalException while calling api", technicalException, tag)
                Failure(technicalException)
            }
            emit(state)
        }
    }

    fun getNewsTickerPage(
        context: CoroutineContext,
        mapper: (ApiPaginatedTeasers, Headers) -> PaginatedTeasers,
        refresh: Boolean
    ): Flow<ApiState<PaginatedTeasers>> {
        return flow {
            emit(LoadingState)
            val state: ApiState<PaginatedTeasers> = try {
                awaitUnpausing()
                val withContext = withContext(context) {
                    val cachePolicy = if (refresh) CachePolicy.NO_CACHE else CachePolicy.defaultPolicy()
                    feedApi.getNewsTicker(cachePolicy)
                }
                val body = withContext.body()
                val headers = withContext.headers()
                if (withContext.isSuccessful && body != null) {
                    val success = Success(body)
                    Success(mapper(success.value, headers))
                } else {
                    val code = withContext.code()
                    val errorBody = withContext.errorBody()?.let { parseErrorBody(it) }
                    val networkException = NetworkException(code, errorBody)
                    val methodName = Exception().stackTrace.getOrNull(0)?.methodName
                    val tag = "${NetworkException::class.simpleName}.${methodName}"
                    LoggerProvider.getLogger().error("NetworkException while calling api", networkException, tag)
                    Failure(networkException)
                }
            } catch (e3: Exception) {
                val technicalException = TechnicalException(e3)
                val methodName = Exception().stackTrace.getOrNull(0)?.methodName
                val tag = "${TechnicalException::class.simpleName}.${methodName}"
                LoggerProvider.getLogger().error("TechnicalException while calling api", technicalException, tag)
                Failure(technicalException)
            }
            emit(state)
        }
    }

    fun getTopicPage(
        context: CoroutineContext,
        mapper: (ApiTopicPage, Headers) -> TopicPage,
        refresh: Boolean,
        topicId: String
    ): Flow<ApiState<TopicPage>> {
        return flow {
            emit(LoadingState)
            val state: ApiState<TopicPage> = try {
                awaitUnpausing()
                val withContext = withContext(context) {
                    val cachePolicy = if (refresh) CachePolicy.NO_CACHE else CachePolicy.defaultPolicy()
                    feedApi.getTopic(cachePolicy, topicId)
                }
                val body = withContext.body()
                val headers = withContext.headers()
                if (withContext.isSuccessful && body != null) {
                    val success = Success(body)
                    Success(mapper(success.value, headers))
                } else {
                    val code = withContext.code()
                    val errorBody = withContext.errorBody()?.let { parseErrorBody(it) }
                    val networkException = NetworkException(code, errorBody)
                    val methodName = Exception().stackTrace.getOrNull(0)?.methodName
                    val tag = "${NetworkException::class.simpleName}.${methodName}"
                    LoggerProvider.getLogger().error("NetworkException while calling api", networkException, tag)
                    Failure(networkException)
                }
            } catch (e3: Exception) {
                val technicalException = TechnicalException(e3)
                val methodName = Exception().stackTrace.getOrNull(0)?.methodName
                val tag = "${TechnicalException::class.simpleName}.${methodName}"
                LoggerProvider.getLogger().error("TechnicalException while calling api", technicalException, tag)
                Failure(technicalException)
            }
            emit(state)
        }
    }

    /**
     * A HEAD request has no body to map, so only the status decides success. The result carries
     * Unit.
     */
    fun headRequestDepartmentPage(
        context: CoroutineContext,
        departmentId: String
    ): Flow<ApiState<Unit>> {
        return flow {
            emit(LoadingState)
            val state: ApiState<Unit> = try {
                awaitUnpausing()
                val withContext = withContext(context) {
                    feedApi.headDepartmentPage(departmentId = departmentId)
                }
                // No null-body check here, unlike the GET methods, because a HEAD response never
                // has one.
                if (withContext.isSuccessful) {
                    Success(Unit)
                } else {
                    val code = withContext.code()
                    val errorBody = withContext.errorBody()?.let { parseErrorBody(it) }
                    val networkException = NetworkException(code, errorBody)
                    val methodName = Exception().stackTrace.getOrNull(0)?.methodName
                    val tag = "${NetworkException::class.simpleName}.${methodName}"
                    LoggerProvider.getLogger().error("NetworkException while calling api", networkException, tag)
                    Failure(networkException)
                }
            } catch (e3: Exception) {
                val technicalException = TechnicalException(e3)
                val methodName = Exception().stackTrace.getOrNull(0)?.methodName
                val tag = "${TechnicalException::class.simpleName}.${methodName}"
                LoggerProvider.getLogger().error("TechnicalException while calling api", technicalException, tag)
                Failure(technicalException)
            }
            emit(state)
        }
    }
}
