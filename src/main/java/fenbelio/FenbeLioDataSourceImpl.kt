/*
 * Loads the overview page for a list of followed topics from a remote API and exposes the outcome
 * as a cold flow of loading, success or failure states. One FollowedTopicsApi client is built from
 * the injected factory at construction and reused by every flow. Each collection of loadTopics
 * emits LoadingState, waits until the app is unpaused, runs the request on the scope's IO
 * dispatcher, and then maps the body or wraps the error. A non-successful response becomes a
 * NetworkException failure, and any other thrown exception except cancellation becomes a
 * TechnicalException failure; both are logged.
 */
package fenbelio

import app.api2.ApiClientFactory
import app.api2.CachePolicy
import app.api2.parseErrorBody
import app.content3.ApiState
import app.content3.Failure
import app.content3.LoadingState
import app.content3.Success
import app.logging.LoggerProvider
import app.pausing.AppCoroutineScope
import app.pausing.awaitUnpausing
import app.topic.FollowedTopicsOverviewPage
import app.topics.FollowedTopicsApi
import app.topics.TopicsRepository
import de.fenvatec.szapp.core.shared.domain.entity.NetworkException
import de.fenvatec.szapp.core.shared.domain.entity.TechnicalException
import de.fenvatec.szapp.ixdavio.data.model.ApiFollowedTopicsOverviewPage
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import okhttp3.Headers

class FenbeLioDataSourceImpl(
    networkModule: ApiClientFactory,
    private val scope: AppCoroutineScope = AppCoroutineScope(),
) : TopicsRepository {

    private val topicsApi = networkModule.createClient()
        .create(FollowedTopicsApi::class.java)

    override fun loadTopics(
        topicIds: List<String>,
        ignoreCache: Boolean
    ): Flow<ApiState<FollowedTopicsOverviewPage>> {
        val dispatcher = scope.ioDispatcher
        // Response headers are ignored; only the API model is converted to the domain page through
        // toContent.
        val mapper: (ApiFollowedTopicsOverviewPage, Headers) -> FollowedTopicsOverviewPage =
            { apiFollowedTopicsOverviewPage, _ -> apiFollowedTopicsOverviewPage.toContent() }

        // Emits the loading state first, then either the mapped page or a failure
        return flow {
            emit(LoadingState)

            val state: ApiState<FollowedTopicsOverviewPage> = try {
                // Runs after LoadingState is emitted, so collectors show loading while the app is
                // paused and no request starts until it resumes.
                awaitUnpausing()

                val response = withContext(dispatcher) {
                    // ignoreCache set to true forces NO_CACHE; otherwise the default cache policy
                    // applies.
                    topicsApi.fetchFollowedTopics(
                        if (ignoreCache) CachePolicy.NO_CACHE else CachePolicy.defaultPolicy(),
                        topicIds
                    )
                }
                val body = response.body()
                val raw = response.raw()
                val headers = raw.headers

                // Both a successful status and a body are required, so a 204 response with no body
                // ends as a NetworkException failure carrying code 204.
                if (raw.isSuccessful && body != null) {
                    val success = Success(body)
                    Success(mapper(success.data, headers))
                } else {
                    val exception = NetworkException(raw.code, response.errorBody()?.parseErrorBody())
                    // The first stack frame of a fresh exception names the method this line runs
                    // in, which is used to tag the log entry.
                    val element = Exception().stackTrace.getOrNull(0)
                    LoggerProvider.logger.log(
                        "NetworkException while calling api",
                        exception,
                        "${NetworkException::class.simpleName}.${element?.methodName}"
                    )
                    Failure(exception)
                }
            } catch (error: CancellationException) {
                // Rethrown so that cancelling the collector stops the coroutine instead of being
                // reported as a TechnicalException failure.
                throw error
            } catch (error: Exception) {
                val exception = TechnicalException(error)
                val element = Exception().stackTrace.getOrNull(0)
                LoggerProvider.logger.log(
                    "TechnicalException while calling api",
                    exception,
                    "${TechnicalException::class.simpleName}.${element?.methodName}"
                )
                Failure(exception)
            }

            // Emitted outside the try, so exceptions thrown by the collector during emit are not
            // caught and turned into failures.
            emit(state)
        }
    }
}
