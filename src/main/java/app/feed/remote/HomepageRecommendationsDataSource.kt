/*
 * Turns one recommendations request into a cold flow of API states: each collection emits
 * LoadingState, then exactly one Success holding the mapped LogoGroup or one Failure. The service
 * interface is created lazily from the ApiClientFactory and the call runs on the scope's IO
 * dispatcher. A missing body or non-success status becomes a logged NetworkException, and any
 * other thrown exception becomes a logged TechnicalException.
 */
package app.feed.remote

import de.fenvatec.szapp.core.shared.domain.entity.NetworkException
import de.fenvatec.szapp.core.shared.domain.entity.TechnicalException
import de.fenvatec.szapp.news.feed.impl.data.source.impl.model.ApiLogoTopicCluster
import de.fenvatec.szapp.news.feed.impl.data.source.impl.model.HomepageRecommendationsRequest
import app.api2.ApiClientFactory
import app.api2.parseErrorBody
import app.content.page.HeaderGroup.LogoGroup
import app.content3.ApiState
import app.content3.Failure
import app.content3.LoadingState
import app.content3.Success
import app.logging.LoggerProvider
import app.pausing.AppCoroutineScope
import app.pausing.awaitUnpausing
import feed.api.RecommendationApi
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import qg.HomepageRecommendationsSource
import okhttp3.Headers

internal class HomepageRecommendationsDataSource(
    networkModule: ApiClientFactory,
    private val scope: AppCoroutineScope = AppCoroutineScope(),
) : HomepageRecommendationsSource {

    /**
     * Created on the first collection rather than at construction, and every later collection
     * reuses the same instance.
     */
    private val api by lazy {
        provideApi(networkModule)
    }

    override fun getHomepageRecommendations(
        customerId: String?,
        dmpUserId: String?,
        request: HomepageRecommendationsRequest
    ) = flow<ApiState<LogoGroup>> {
        emit(LoadingState)
        val result = try {
            // This runs inside the try, so anything other than cancellation thrown here is
            // reported as a TechnicalException.
            awaitUnpausing()
            val response = withContext(scope.ioDispatcher) {
                api.fetchRecommendations(
                    customerId = customerId,
                    dmpUserId = dmpUserId,
                    request = request
                )
            }

            val headers = response.raw().headers

            // A 2xx response with a null body (for example 204) also falls through to
            // NetworkException with that 2xx code.
            response.body()?.takeIf { response.raw().isSuccessful }
                ?.let { mapLogoCluster(it, headers) }
                ?.let(::Success)
                ?: run {
                    val statusCode = response.raw().code
                    val errorBody = response.errorBody()?.parseErrorBody()
                    NetworkException(statusCode, errorBody).also { e ->
                        // tag the log entry with the exception type and the calling method
                        val caller = Exception().stackTrace.getOrNull(0)
                        // Frame 0 is where the new Exception is built, so the tag names the method
                        // running this block; with an empty trace the tag ends in null.
                        val tag = "${NetworkException::class.simpleName}.${caller?.methodName}"
                        LoggerProvider.logger.log("NetworkException while calling api", e, tag)
                    }.let(::Failure)
                }

        } catch (e: Exception) {
            // Rethrown so that cancelling the collector ends the flow instead of being turned into
            // a Failure.
            if (e is CancellationException) throw e
            // This also covers exceptions thrown while mapping the cluster or parsing the error
            // body.
            val technicalException = TechnicalException(e)
            val caller = Exception().stackTrace.getOrNull(0)
            val tag = "${TechnicalException::class.simpleName}.${caller?.methodName}"
            LoggerProvider.logger.log("TechnicalException while calling api", technicalException, tag)
            Failure(technicalException)
        }

        // One terminal state per collection, after which the flow completes.
        emit(result)
    }

    private companion object {

        /**
         * Builds a new client on every call; the lazy api property limits this to once per data
         * source.
         */
        fun provideApi(networkModule: ApiClientFactory) = networkModule
            .createClient()
            .create(RecommendationApi::class.java)

        // the headers are not needed for this mapping
        fun mapLogoCluster(cluster: ApiLogoTopicCluster, headers: Headers): LogoGroup = cluster.toContent()
    }
}
