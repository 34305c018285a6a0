/*
 * Turns feed page requests and their HEAD checks into cold Flows of ApiState. Each loader and HEAD
 * call class here emits LoadingState and waits on awaitUnpausing. It then runs the Retrofit call
 * on the given context, which is the IO dispatcher from dispatcherProvider for every override.
 * Finally it emits one Success, or a logged Failure wrapping a NetworkException (bad status or
 * missing body) or a TechnicalException (anything thrown). Both Retrofit clients are lazy fields
 * shared by every method. Cancellation is always rethrown, so a collector that stops or switches
 * flows ends the call instead of seeing a Failure.
 */
package app.feed.remote

import app.api2.CachePolicy
import app.api2.ErrorBodyParser
import app.api2.parseErrorBody
import app.content.page.Homepage
import app.content.page.PaginatedTeasers
import app.content.page.withHeaders
import app.content3.ApiState
import app.content3.Failure
import app.content3.LoadingState
import app.content3.Success
import app.api2.ApiClientFactory
import app.pausing.AppCoroutineScope
import app.logging.LoggerProvider
import app.login.AuthSession
import app.login.subscriptionStateChangedFlow
import app.pausing.awaitUnpausing
import de.fenvatec.szapp.core.shared.domain.entity.NetworkException
import de.fenvatec.szapp.core.shared.domain.entity.TechnicalException
import de.fenvatec.szapp.news.feed.data.model.ApiPaginatedTeasers
import de.fenvatec.szapp.news.feed.data.model.ApiRecommendationRequestBody
import de.fenvatec.szapp.news.feed.impl.data.source.impl.model.ApiHomepage
import feed.api.FeedApi
import feed.api.TeaserApi
import kotlin.coroutines.CoroutineContext
import app.content.page.DepartmentPage
import app.content.page.TopicPage
import de.fenvatec.szapp.news.feed.impl.data.source.impl.model.ApiDepartmentPage
import de.fenvatec.szapp.news.feed.impl.data.source.impl.model.ApiTopicPage
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import okhttp3.Headers
import qg.NewsFeedSource
import retrofit2.Response

/**
 * loginModule supplies the subscription-state flow and the tokens used by the homepage calls.
 * dispatcherProvider's ioDispatcher is the context each override hands to its request.
 */
internal class RemoteFeedDataSourceImpl(
    networkModule: ApiClientFactory,
    private val loginModule: AuthSession,
    private val dispatcherProvider: AppCoroutineScope = AppCoroutineScope(),
) : NewsFeedSource {
    /**
     * Created on first access through its own createClient() call. The default synchronized lazy
     * mode means concurrent first use from several flows builds it only once.
     */
    private val departmentApi: FeedApi by lazy { networkModule.createClient().create(FeedApi::class.java) }
    /**
     * Built separately from departmentApi through a second createClient() call, which happens on
     * the first recommendation request.
     */
    private val recommendationApi: TeaserApi by lazy { networkModule.createClient().create(TeaserApi::class.java) }

    /**
     * Returns the same lazy instance, so calling it creates the client if no request has done so
     * yet.
     */
    internal fun getDepartmentApi(): FeedApi = departmentApi

    /**
     * flatMapLatest cancels the homepage request still running for the previous subscription state
     * and starts a fresh one, so the collector sees LoadingState again for each state. Example:
     * with refresh=false, a state with isChanged=true sends NO_CACHE, and a later unchanged state
     * falls back to CachePolicy.default().
     */
    override fun getHomepage(refresh: Boolean): Flow<ApiState<Homepage>> =
        loginModule.subscriptionStateChangedFlow().flatMapLatest { subscriptionState ->
            statefulApiCall(
                dispatcherProvider.ioDispatcher,
                { apiHomepage: ApiHomepage, headers: Headers -> apiHomepage.toContent().withHeaders(headers) }
            ) {
                // The token is read inside the request lambda, so it is fetched on the IO
                // dispatcher after awaitUnpausing, once per subscription-state emission. A null
                // token sends both token parameters as null.
                val tokens = loginModule.getSubscriptionToken()
                departmentApi.getHomepage(
                    anonymousSubscriberToken = tokens?.astToken,
                    tac = tokens?.tacToken,
                    cachePolicy = if (subscriptionState.isChanged || refresh) CachePolicy.NO_CACHE else CachePolicy.default()
                )
            }
        }

    /**
     * Sends the read article ids to the recommendation API. An empty list is still sent as the
     * body's readArticleIds.
     */
    override fun getMyBrandPersonalizedPage(
        refresh: Boolean,
        articleIds: List<String>
    ): Flow<ApiState<PaginatedTeasers>> =
        statefulApiCall(
            dispatcherProvider.ioDispatcher,
            { teasers: ApiPaginatedTeasers, headers: Headers -> teasers.toContent().withHeaders(headers) }
        ) {
            // Unlike the public overload of the same name, this path uses CachePolicy.default()
            // and takes its headers from the raw OkHttp response inside statefulApiCall.
            recommendationApi.fetchMyBrandTeasers(
                cachePolicy = if (refresh) CachePolicy.NO_CACHE else CachePolicy.default(),
                requestBody = ApiRecommendationRequestBody(
                    appOrigin = "android_app",
                    readArticleIds = articleIds
                )
            )
        }

    /**
     * Differs from the other loaders only in endpoint: refresh=true selects NO_CACHE, otherwise
     * CachePolicy.default().
     */
    override fun getMagazinePage(refresh: Boolean): Flow<ApiState<PaginatedTeasers>> =
        statefulApiCall(
            dispatcherProvider.ioDispatcher,
            { teasers: ApiPaginatedTeasers, headers: Headers -> teasers.toContent().withHeaders(headers) }
        ) {
            departmentApi.getMagazine(
                cachePolicy = if (refresh) CachePolicy.NO_CACHE else CachePolicy.default()
            )
        }

    /**
     * Delegates to the public overload with the IO dispatcher. That overload uses
     * CachePolicy.defaultPolicy() and Response.headers() instead of going through statefulApiCall.
     */
    override fun getNewsTickerPage(refresh: Boolean): Flow<ApiState<PaginatedTeasers>> =
        getNewsTickerPage(dispatcherProvider.ioDispatcher, { teasers: ApiPaginatedTeasers, headers: Headers -> teasers.toContent().withHeaders(headers) }, refresh)

    /**
     * Delegates to the public getTopicPage overload with the IO dispatcher and a mapper that
     * attaches the response headers to the converted page.
     */
    override fun getTopicPage(refresh: Boolean, topicId: String): Flow<ApiState<TopicPage>> =
        getTopicPage(dispatcherProvider.ioDispatcher, { page: ApiTopicPage, headers: Headers -> page.toContent().withHeaders(headers) }, refresh, topicId)

    /**
     * The departmentId is passed through unchanged; refresh chooses between NO_CACHE and
     * CachePolicy.default().
     */
    override fun getDepartmentArticles(refresh: Boolean, departmentId: String): Flow<ApiState<DepartmentPage>> =
        statefulApiCall(
            dispatcherProvider.ioDispatcher,
            { page: ApiDepartmentPage, headers: Headers -> page.toContent().withHeaders(headers) }
        ) {
            departmentApi.getDepartment(
                cachePolicy = if (refresh) CachePolicy.NO_CACHE else CachePolicy.default(),
                departmentId = departmentId
            )
        }

    /**
     * Uses the same request body shape as getMyBrandPersonalizedPage but calls
     * fetchBrandPlusTeasers.
     */
    override fun getReadArticles(refresh: Boolean, articleIds: List<String>): Flow<ApiState<PaginatedTeasers>> =
        statefulApiCall(
            dispatcherProvider.ioDispatcher,
            { teasers: ApiPaginatedTeasers, headers: Headers -> teasers.toContent().withHeaders(headers) }
        ) {
            recommendationApi.fetchBrandPlusTeasers(
                cachePolicy = if (refresh) CachePolicy.NO_CACHE else CachePolicy.default(),
                requestBody = ApiRecommendationRequestBody(appOrigin = "android_app", readArticleIds = articleIds)
            )
        }

    // The HEAD requests carry the pages' refresh checksums in their headers.
    override fun getFeaturedTopics(): Flow<ApiState<Headers>> =
        flow { with(HomepageHeadCall(dispatcherProvider.ioDispatcher)) { this@flow.invoke() } }

    /**
     * `with` makes the MagazinePageHeadCall instance the dispatch receiver, so its FlowCollector
     * extension invoke can run on this flow's collector. A new instance is built for each
     * collection.
     */
    override fun getTopics(): Flow<ApiState<Headers>> =
        flow { with(MagazinePageHeadCall(dispatcherProvider.ioDispatcher)) { this@flow.invoke() } }

    /**
     * Hands this flow's collector and the IO dispatcher to newsTickerHeadRequest, so nothing is
     * emitted directly in this lambda.
     */
    override fun getDepartments(): Flow<ApiState<Headers>> =
        flow { newsTickerHeadRequest(this, dispatcherProvider.ioDispatcher) }

    /**
     * Builds a DepartmentPageHeadCall per collection and invokes it on this flow's collector, as
     * getTopics does for the magazine page.
     */
    override fun getDepartment(departmentId: String): Flow<ApiState<Headers>> =
        flow { with(DepartmentPageHeadCall(dispatcherProvider.ioDispatcher, departmentId)) { this@flow.invoke() } }

    /**
     * Passes this collector, the IO dispatcher and topicId unchanged to topicPageHeadRequest.
     */
    override fun getTopic(topicId: String): Flow<ApiState<Headers>> =
        flow { topicPageHeadRequest(this, dispatcherProvider.ioDispatcher, topicId) }

    // Emits loading, then either the mapped body or a logged failure.
    private inline fun <T, R> statefulApiCall(
        context: CoroutineContext,
        crossinline mapper: (T, Headers) -> R,
        crossinline apiCall: suspend () -> Response<T>
    ): Flow<ApiState<R>> = flow {
        // Emitted before awaitUnpausing, so collectors see loading even while the request is held
        // back.
        emit(LoadingState)
        val state = try {
            // Suspends before the request is made. Anything it throws other than cancellation ends
            // up as a TechnicalException.
            awaitUnpausing()
            // Only the request runs on context. Mapping and emission stay in the collector's
            // context, because emitting from inside withContext would break the Flow
            // context-preservation rule.
            val response = withContext(context) { apiCall() }
            val body = response.body()
            val rawResponse = response.raw()
            val headers = rawResponse.headers
            // A success code with a null body is still a Failure. Example: a 204 becomes
            // NetworkException(204, null), since Retrofit gives no error body for successful
            // responses.
            if (rawResponse.isSuccessful && body != null) {
                Success(mapper(body, headers))
            } else {
                val exception = NetworkException(
                    rawResponse.code,
                    response.errorBody()?.let { parseErrorBody(it) }
                )
                // A throwaway Exception is created only to read the method name of stack frame 0.
                // getOrNull keeps an empty stack trace from throwing; the tag then reads
                // "NetworkException.null".
                val tag = "${NetworkException::class.simpleName}.${Exception().stackTrace.getOrNull(0)?.methodName}"
                LoggerProvider.logger.log("NetworkException while calling api", exception, tag)
                Failure(exception)
            }
        } catch (e: Exception) {
            // Rethrown so that cancellation from flatMapLatest or a stopped collector ends the
            // flow instead of producing a Failure.
            if (e is CancellationException) throw e
            // Covers errors from awaitUnpausing, the request, parseErrorBody and the mapper alike,
            // since all of them run inside the try.
            val exception = TechnicalException(e)
            val tag = "${TechnicalException::class.simpleName}.${Exception().stackTrace.getOrNull(0)?.methodName}"
            LoggerProvider.logger.log("TechnicalException while calling api", exception, tag)
            Failure(exception)
        }
        // One terminal state follows LoadingState for each collection, and collecting again
        // repeats the whole request.
        emit(state)
    }


    /**
     * Public variant that takes the context and mapper explicitly. The cache policy and request
     * body are built inside withContext, so they are computed on context.
     */
    fun getMyBrandPersonalizedPage(
        context: CoroutineContext,
        mapper: (ApiPaginatedTeasers, Headers) -> PaginatedTeasers,
        refresh: Boolean,
        items: List<String>
    ): Flow<ApiState<PaginatedTeasers>> {
        return flow {
            emit(LoadingState)
            val state: ApiState<PaginatedTeasers> = try {
                awaitUnpausing()
                val withContext = withContext(context) {
                    val cachePolicy = if (refresh) CachePolicy.NO_CACHE else CachePolicy.defaultPolicy()
                    recommendationApi.fetchMyBrandTeasers(cachePolicy, ApiRecommendationRequestBody(appOrigin = "android_app", readArticleIds = items))
                }
                val body = withContext.body()
                val headers = withContext.headers()
                // Same rule as statefulApiCall: both a success status and a non-null body are
                // required. Here they are read from the Retrofit Response rather than its raw
                // OkHttp response.
                if (withContext.isSuccessful && body != null) {
                    // The body is wrapped in Success and read back out, so mapper receives it
                    // unchanged.
                    val success = Success(body)
                    Success(mapper(success.data, headers))
                } else {
                    val code = withContext.code()
                    val errorBody = withContext.errorBody()?.let { parseErrorBody(it) }
                    val networkException = NetworkException(code, errorBody)
                    // Tag is "<exception class>.<calling method>"
                    val methodName = Exception().stackTrace.getOrNull(0)?.methodName
                    val tag = "${NetworkException::class.simpleName}.${methodName}"
                    LoggerProvider.getLogger().error("NetworkException while calling api", networkException, tag)
                    Failure(networkException)
                }
            } catch (e3: Exception) {
                if (e3 is CancellationException) throw e3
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
     * Called by the getNewsTickerPage override with the IO dispatcher. refresh=true sends
     * NO_CACHE, otherwise CachePolicy.defaultPolicy() is used.
     */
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
                    departmentApi.getNewsTicker(cachePolicy)
                }
                val body = withContext.body()
                val headers = withContext.headers()
                if (withContext.isSuccessful && body != null) {
                    val success = Success(body)
                    Success(mapper(success.data, headers))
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
                if (e3 is CancellationException) throw e3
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
     * Called by getTopicPage(refresh, topicId). topicId is passed through unchanged, so even an
     * empty id still issues the request.
     */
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
                    departmentApi.getTopic(cachePolicy, topicId)
                }
                val body = withContext.body()
                val headers = withContext.headers()
                if (withContext.isSuccessful && body != null) {
                    val success = Success(body)
                    Success(mapper(success.data, headers))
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
                if (e3 is CancellationException) throw e3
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
     * Unlike DepartmentPageHeadCall, this flow's success value is Unit and the response headers
     * are dropped. Failure handling and logging match the page loaders.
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
                    departmentApi.headDepartmentPage(departmentId = departmentId)
                }
                // HEAD responses carry no body, so the status code alone decides success.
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
                if (e3 is CancellationException) throw e3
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
     * Runs the homepage HEAD request with the subscription tokens. Its invoke is a FlowCollector
     * extension, so it emits straight into whichever collector it is invoked on, with the headers
     * as the Success value.
     */
    inner class HomepageHeadCall(
        private val context: CoroutineContext,
    ) {
        suspend operator fun FlowCollector<ApiState<Headers>>.invoke() {
            // Local class whose CoroutineScope extension invoke is called with withContext's scope
            // as receiver, so the token lookup and the request both run on context.
            class HomepageHeadInner {
                suspend operator fun CoroutineScope.invoke(): Response<Void> {
                    val subscriptionToken =
                        loginModule.getSubscriptionToken()
                    return departmentApi.headHomepage(
                        subscriptionToken?.tacToken,
                        subscriptionToken?.astToken
                    )
                }
            }

            emit(LoadingState)
            // Declared without a value. The try and the catch each assign it, so the compiler
            // accepts the emit below.
            var result: ApiState<Headers>

            // Any exception while waiting, requesting or handling the response becomes a TechnicalException
            try {
                awaitUnpausing()
                // Response<Void> has no body to check, so success rests on the status code alone.
                val array: Response<Void> = withContext(context) {
                    with(HomepageHeadInner()) { this@withContext.invoke() }
                }
                val response = array
                // Headers are read before the status check. On failure they are dropped, and only
                // the code and parsed error body reach the exception.
                val headers = response.headers()
                result = if (response.isSuccessful) {
                    Success(
                        Success(headers).data
                    )
                } else Failure(
                    NetworkException(
                        response.code(),
                        response.errorBody()?.let(ErrorBodyParser::parseErrorBody)
                    ).also {
                        // Logged inside also, so the exception is logged before it is wrapped in
                        // Failure. The tag follows the same class-dot-method pattern as the page
                        // loaders.
                        LoggerProvider.logger.log("NetworkException while making head request", it, "${NetworkException::class.simpleName}.${Exception().stackTrace.getOrNull(0)?.methodName}")
                    }
                )
            } catch (cause: Exception) {
                if (cause is CancellationException) throw cause
                // Failures from the subscription-token lookup land here too, because that lookup
                // runs inside the try.
                val error = TechnicalException(cause)
                result = Failure(
                    error.also {
                        LoggerProvider.logger.log(
                            "TechnicalException while making head request",
                            it,
                            "${TechnicalException::class.simpleName}.${Exception().stackTrace.getOrNull(0)?.methodName}"
                        )
                    }
                )
            }
            // Reached on every path that is not cancelled, so a collector gets LoadingState
            // followed by exactly one headers Success or Failure.
            emit(result)
        }
    }

    /**
     * Same sequence as HomepageHeadCall, except that the magazine HEAD request takes no tokens.
     */
    inner class MagazinePageHeadCall(
        private val context: CoroutineContext,
    ) {
        suspend operator fun FlowCollector<ApiState<Headers>>.invoke() {
            // Wraps the request in the same CoroutineScope-receiver shape as HomepageHeadInner and
            // adds no logic beyond the call.
            class MagazinePageHeadInner {
                suspend operator fun CoroutineScope.invoke(): Response<Void> {
                    return departmentApi.headMagazinePage()
                }
            }

            emit(LoadingState)
            var result: ApiState<Headers>

            // Any exception while waiting, requesting or handling the response becomes a TechnicalException
            try {
                awaitUnpausing()
                val array: Response<Void> = withContext(context) {
                    with(MagazinePageHeadInner()) { this@withContext.invoke() }
                }
                val response = array
                val headers = response.headers()
                // Success carries every response header; wrapping them in an inner Success and
                // reading them back leaves them unchanged.
                result = if (response.isSuccessful) {
                    Success(
                        Success(headers).data
                    )
                } else Failure(
                    NetworkException(
                        response.code(),
                        response.errorBody()?.let(ErrorBodyParser::parseErrorBody)
                    ).also {
                        LoggerProvider.logger.log(
                            "NetworkException while making head request",
                            it,
                            "${NetworkException::class.simpleName}.${Exception().stackTrace.getOrNull(0)?.methodName}"
                        )
                    }
                )
            } catch (cause: Exception) {
                if (cause is CancellationException) throw cause
                val error = TechnicalException(cause)
                result = Failure(
                    error.also {
                        LoggerProvider.logger.log(
                            "TechnicalException while making head request",
                            it,
                            "${TechnicalException::class.simpleName}.${Exception().stackTrace.getOrNull(0)?.methodName}"
                        )
                    }
                )
            }
            emit(result)
        }
    }

    /**
     * Returns the raw news-ticker HEAD response with no state wrapping, logging or exception
     * handling, so the caller must supply those. Its invoke needs a CoroutineScope receiver, such
     * as the one withContext provides.
     */
    inner class NewsTickerPageHeadInner {
        suspend operator fun CoroutineScope.invoke(): Response<Void> {
            return departmentApi.headNewsTickerPage()
        }
    }

    /**
     * HEAD call for one department page. department is sent as departmentId, and the response
     * headers become the Success value.
     */
    inner class DepartmentPageHeadCall(
        private val context: CoroutineContext,
        private val department: String,
    ) {
        suspend operator fun FlowCollector<ApiState<Headers>>.invoke() {
            emit(LoadingState)
            var result: ApiState<Headers>

            // Any exception while waiting, requesting or handling the response becomes a TechnicalException
            try {
                awaitUnpausing()
                // The request runs on context; its Response is then handled in let, back in the
                // collector's context, before emit.
                withContext(context) {
                    departmentApi.headDepartmentPage(departmentId = department)
                }
                    .let { response ->
                        val headers = response.headers()
                        // result is assigned inside the let lambda. let's callsInPlace contract
                        // lets the compiler treat it as definitely assigned.
                        result = if (response.isSuccessful) {
                            Success(
                                Success(headers).data
                            )
                        } else Failure(
                            NetworkException(
                                response.code(),
                                response.errorBody()?.let(ErrorBodyParser::parseErrorBody)
                            ).also {
                                LoggerProvider.logger.log(
                                    "NetworkException while making head request",
                                    it,
                                    "${NetworkException::class.simpleName}.${Exception().stackTrace.getOrNull(0)?.methodName}"
                                )
                            }
                        )
                    }
            } catch (cause: Exception) {
                if (cause is CancellationException) throw cause
                val error = TechnicalException(cause)
                result = Failure(
                    error.also {
                        LoggerProvider.logger.log(
                            "TechnicalException while making head request",
                            it,
                            "${TechnicalException::class.simpleName}.${Exception().stackTrace.getOrNull(0)?.methodName}"
                        )
                    }
                )
            }
            // As with the other HEAD classes, one terminal state follows LoadingState unless the
            // flow is cancelled.
            emit(result)
        }
    }
}
