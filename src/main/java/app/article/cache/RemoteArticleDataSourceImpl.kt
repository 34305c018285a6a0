/*
 * Fetches articles, static pages and recommendation lists over HTTP, and gives each request as a
 * cold Flow that emits LoadingState and then one Success or Failure. fetchArticle re-runs its
 * request each time the subscription state changes, and the other two calls issue one request per
 * collection. Every request first waits in awaitUnpausing and then runs on scope.ioDispatcher. A
 * non-successful response or a null body becomes a logged NetworkException failure, and any thrown
 * exception except cancellation becomes a logged TechnicalException failure.
 */
package app.article.cache

import okhttp3.Headers
import app.api2.ApiClientFactory
import app.api2.ErrorBodyParser
import app.article.content.Article
import news.articles.api.ArticleApi as RemoteArticleDataSource
import app.content.page.ContentList
import app.content3.ApiState
import app.content3.Failure
import app.content3.LoadingState
import app.content3.Success
import app.login.AuthSession
import app.login.SubscriptionRepository
import app.login.subscriptionStateChangedFlow
import app.logging.LoggerProvider
import app.pausing.AppCoroutineScope
import app.pausing.awaitUnpausing
import de.fenvatec.szapp.core.shared.domain.entity.NetworkException
import de.fenvatec.szapp.core.shared.domain.entity.TechnicalException
import de.fenvatec.szapp.news.article.impl.data.source.impl.model.ApiArticle
import de.fenvatec.szapp.news.article.impl.data.source.impl.model.ApiContentList
import de.fenvatec.szapp.news.feed.data.model.ApiRecommendationRequestBody
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

/**
 * SubscriptionRepository is implemented by delegation, so its members forward to retryStrategy
 * while this class adds the article calls.
 */
class RemoteArticleDataSourceImpl(
    networkModule: ApiClientFactory,
    private val loginModule: AuthSession,
    private val retryStrategy: SubscriptionRepository,
    private val scope: AppCoroutineScope = AppCoroutineScope()
) : RemoteArticleDataSource, SubscriptionRepository by retryStrategy {

    /**
     * Built once per instance at construction from the factory's client, so every flow of this
     * instance shares one service proxy.
     */
    private val api: ArticleApi =
        networkModule.createClient().create(ArticleApi::class.java)

    /**
     * Each subscription state emission starts a fresh request with the token read at that moment.
     * flatMapLatest cancels the previous inner flow, so a response made for an older state is
     * never emitted after a newer state arrives.
     */
    override fun fetchArticle(ignoreCache: Boolean, id: String): Flow<ApiState<Article>> {

        return loginModule.subscriptionStateChangedFlow()
            .flatMapLatest { subscriptionState ->
                val token = loginModule.getSubscriptionToken()
                val message = "Trigger new Article Request as subscriptionState changed $subscriptionState"
                // The tag takes the method name from the first frame of a new exception's stack
                // trace. getOrNull(0) guards against an empty trace, in which case the tag ends in
                // "null".
                val logTag = "${RemoteArticleDataSourceImpl::class.simpleName}.${Exception().stackTrace.getOrNull(0)?.methodName}"
                LoggerProvider.get().debug(message, null, logTag)
                val context = scope.ioDispatcher
                flow<ApiState<Article>> {
                    // LoadingState goes out before any suspension, so collectors see progress
                    // before the network call starts.
                    emit(LoadingState)
                    val result: ApiState<Article> = try {
                        // This sits inside the try, so a failure while waiting is reported as a
                        // Failure instead of ending the flow.
                        awaitUnpausing()
                        val response = withContext(context) {
                            // Cache control depends on both the subscription state and
                            // ignoreCache. With no token, both token arguments are passed as null.
                            api.getArticle(
                                cacheControl = getCacheControl(subscriptionState, ignoreCache),
                                tac = token?.tacToken,
                                ast = token?.astToken,
                                articleId = id
                            )
                        }
                        val body = response.body()
                        val rawResponse = response
                        val headers = rawResponse.headers()
                        // Both a success status and a non-null body are required. For example, a
                        // 2xx response with no body falls to the else branch and produces
                        // NetworkException with that code.
                        if (rawResponse.isSuccessful && body != null) {
                            Success(unwrapArticle(Success(body).data, headers))
                        } else {
                            // The error body is parsed only when one is present. Otherwise the
                            // exception carries null beside the status code.
                            val exception = NetworkException(rawResponse.code(), response.errorBody()?.let { ErrorBodyParser.parse(it) })
                            val tag = "${NetworkException::class.simpleName}.${Exception().stackTrace.getOrNull(0)?.methodName}"
                            LoggerProvider.get().error("NetworkException while calling api", exception, tag)
                            Failure(exception)
                        }
                    } catch (e: Exception) {
                        // Cancellation is rethrown so that flatMapLatest switching and collector
                        // cancellation stop the flow instead of being emitted as a Failure.
                        if (e is CancellationException) throw e
                        val exception = TechnicalException(e)
                        val tag = "${TechnicalException::class.simpleName}.${Exception().stackTrace.getOrNull(0)?.methodName}"
                        LoggerProvider.get().error("TechnicalException while calling api", exception, tag)
                        Failure(exception)
                    }
                    // Emitted after the try/catch, so every path yields exactly one terminal state
                    // after LoadingState.
                    emit(result)
                }
            }.wrapResultsLatest()
    }

    /**
     * Unlike fetchArticle, this sends no tokens and does not react to subscription changes, and
     * each collection issues one new request for the given url.
     */
    override fun fetchArticlesFromUrl(url: String): Flow<ApiState<Article>> {
        val context = scope.ioDispatcher
        return flow {
            emit(LoadingState)
            val result: ApiState<Article> = try {
                awaitUnpausing()
                val response = withContext(context) {
                    api.getStaticOfferPage(
                        url = url,
                    )
                }
                val body = response.body()
                val rawResponse = response
                val headers = rawResponse.headers()
                if (rawResponse.isSuccessful && body != null) {
                    Success(unwrapArticle(Success(body).data, headers))
                } else {
                    val exception = NetworkException(rawResponse.code(), response.errorBody()?.let { ErrorBodyParser.parse(it) })
                    val tag = "${NetworkException::class.simpleName}.${Exception().stackTrace.getOrNull(0)?.methodName}"
                    LoggerProvider.get().error("NetworkException while calling api", exception, tag)
                    Failure(exception)
                }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                val exception = TechnicalException(e)
                val tag = "${TechnicalException::class.simpleName}.${Exception().stackTrace.getOrNull(0)?.methodName}"
                LoggerProvider.get().error("TechnicalException while calling api", exception, tag)
                Failure(exception)
            }
            emit(result)
        }
    }

    /**
     * Sends the ids of articles already read together with a fixed client identifier. The result
     * is a ContentList of recommendations for the given article.
     */
    override fun syncReadArticles(id: String, readArticleIds: List<String>): Flow<ApiState<ContentList>> {
        val context = scope.ioDispatcher
        return flow {
            emit(LoadingState)
            val result: ApiState<ContentList> = try {
                awaitUnpausing()
                val response = withContext(context) {
                    api.getArticleRecommendation(
                        articleId = id,
                        requestBody = ApiRecommendationRequestBody("android_app", readArticleIds)
                    )
                }
                val body = response.body()
                val rawResponse = response
                val headers = rawResponse.headers()
                if (rawResponse.isSuccessful && body != null) {
                    Success(unwrapContentList(Success(body).data, headers))
                } else {
                    val exception = NetworkException(rawResponse.code(), response.errorBody()?.let { ErrorBodyParser.parse(it) })
                    val tag = "${NetworkException::class.simpleName}.${Exception().stackTrace.getOrNull(0)?.methodName}"
                    LoggerProvider.get().error("NetworkException while calling api", exception, tag)
                    Failure(exception)
                }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                val exception = TechnicalException(e)
                val tag = "${TechnicalException::class.simpleName}.${Exception().stackTrace.getOrNull(0)?.methodName}"
                LoggerProvider.get().error("TechnicalException while calling api", exception, tag)
                Failure(exception)
            }
            emit(result)
        }
    }

    /**
     * The helpers convert API models to domain types through toContentList and toContent.
     */
    companion object {

        private fun unwrapContentList(apiContentList: ApiContentList, callContext: Headers) =
            apiContentList.toContentList()

        private fun unwrapArticle(apiArticle: ApiArticle, callContext: Headers) =
            apiArticle.toContent()
    }
}
