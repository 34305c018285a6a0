/*
 * Wraps one missed-stories request in a cold flow: each collection emits LoadingState, then either
 * Success with the mapped TitleGroup or Failure. The service interface is created lazily from the
 * ApiClientFactory, and the request runs on the scope's IO dispatcher. Missing bodies and
 * non-success statuses become logged NetworkExceptions, and other thrown exceptions become logged
 * TechnicalExceptions.
 */
package app.feed.remote

import de.fenvatec.szapp.core.shared.domain.entity.NetworkException
import de.fenvatec.szapp.core.shared.domain.entity.TechnicalException
import de.fenvatec.szapp.news.feed.impl.data.source.impl.model.ApiTitleTopicCluster
import de.fenvatec.szapp.news.feed.impl.data.source.impl.model.MissedStoriesRequest
import app.api2.ApiClientFactory
import app.api2.parseErrorBody
import app.content.page.HeaderGroup.TitleGroup
import app.content3.ApiState
import app.content3.Failure
import app.content3.LoadingState
import app.content3.Success
import app.logging.LoggerProvider
import app.pausing.AppCoroutineScope
import app.pausing.awaitUnpausing
import feed.api.MissedStoriesApi
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import qg.MissedStoriesSource
import okhttp3.Headers

internal class MissedStoriesDataSource(
    networkModule: ApiClientFactory,
    private val scope: AppCoroutineScope = AppCoroutineScope(),
) : MissedStoriesSource {

    /**
     * Initialized on first use inside the flow, so constructing the data source does no client
     * setup.
     */
    private val api by lazy {
        provideApi(networkModule)
    }

    override fun getMissedStories(
        customerId: String,
        missedStoriesRequest: MissedStoriesRequest,
    ): Flow<ApiState<TitleGroup>> = flow {
        emit(LoadingState)
        val result = try {
            // Any non-cancellation exception from this wait is caught below and wrapped as
            // TechnicalException.
            awaitUnpausing()
            val response = withContext(scope.ioDispatcher) {
                api.fetchMissedStories(
                    customerId = customerId,
                    request = missedStoriesRequest
                )
            }

            val headers = response.raw().headers

            // The body counts only when the raw response is successful, so a 200 with a null body
            // still yields NetworkException(200, …).
            response.body()?.takeIf { response.raw().isSuccessful }
                ?.let { mapTitleCluster(it, headers) }
                ?.let(::Success)
                ?: run {
                    val statusCode = response.raw().code
                    val errorBody = response.errorBody()?.parseErrorBody()
                    NetworkException(statusCode, errorBody).also { e ->
                        // tag the log entry with the exception type and the calling method
                        val caller = Exception().stackTrace.getOrNull(0)
                        // Frame 0 of a freshly built Exception is the method executing this block,
                        // which supplies the method-name part of the tag.
                        val tag = "${NetworkException::class.simpleName}.${caller?.methodName}"
                        LoggerProvider.logger.log("NetworkException while calling api", e, tag)
                    }.let(::Failure)
                }

        } catch (e: Exception) {
            // Cancellation must propagate, otherwise a cancelled collection would be logged and
            // reported as a Failure.
            if (e is CancellationException) throw e
            // Mapping and error-body parsing failures land here too, since they run inside the
            // try.
            val technicalException = TechnicalException(e)
            val caller = Exception().stackTrace.getOrNull(0)
            val tag = "${TechnicalException::class.simpleName}.${caller?.methodName}"
            LoggerProvider.logger.log("TechnicalException while calling api", technicalException, tag)
            Failure(technicalException)
        }

        // Emitted after the try, so success and both failure kinds leave through this single emit.
        emit(result)
    }

    private companion object {

        /**
         * Creates a fresh client each time it is called, so it is only invoked through the lazy
         * api property.
         */
        fun provideApi(networkModule: ApiClientFactory) = networkModule
            .createClient()
            .create(MissedStoriesApi::class.java)

        // the headers are not needed for this mapping
        fun mapTitleCluster(cluster: ApiTitleTopicCluster, headers: Headers): TitleGroup = cluster.toContent()
    }
}
