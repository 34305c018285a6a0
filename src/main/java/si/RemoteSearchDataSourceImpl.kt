/*
 * Implements SearchRepository over the Retrofit SearchApi, turning each search into a cold flow of
 * ApiState. Each collection emits LoadingState and waits in awaitUnpausing. It then runs the
 * request on the scope's IO dispatcher and emits one final state. That state is a Success built
 * from the parsed body, or a logged Failure wrapping a NetworkException or TechnicalException.
 * Cancellation is rethrown instead of being reported.
 */
package si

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
import app.search.SearchResult
import app.search2.SearchRepository
import de.fenvatec.szapp.core.shared.domain.entity.NetworkException
import de.fenvatec.szapp.core.shared.domain.entity.TechnicalException
import de.fenvatec.szapp.search.impl.data.source.model.ApiSearchResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import okhttp3.Headers

class RemoteSearchDataSourceImpl(
    networkModule: ApiClientFactory,
    private val scope: AppCoroutineScope = AppCoroutineScope(),
) : SearchRepository {
    /**
     * The Retrofit client is built once, when the instance is constructed, and is shared by every
     * search.
     */
    private val searchApi =
        networkModule.createClient().create(SearchApi::class.java)

    override fun search(
        ignoreCache: Boolean,
        searchQuery: String,
    ): Flow<ApiState<SearchResult>> =
        flow {
            emit(LoadingState)
            val result: ApiState<SearchResult> =
                try {
                    awaitUnpausing()
                    val response =
                        withContext(scope.ioDispatcher) {
                            // When ignoreCache is true, NO_CACHE is sent as the Cache-Control
                            // header; otherwise CachePolicy.default() is sent.
                            searchApi.search(
                                cacheControl = if (ignoreCache) CachePolicy.NO_CACHE else CachePolicy.default(),
                                query = searchQuery,
                            )
                        }
                    val body: ApiSearchResult? = response.body()
                    val headers = response.headers()
                    // A successful code with a null body still fails. For example, a 204 response,
                    // for which Retrofit gives no body, becomes NetworkException(204, null)
                    // because errorBody is also null.
                    if (response.isSuccessful && body != null) {
                        Success(
                            data = extractResult(body, headers),
                        )
                    } else {
                        val responseCode = response.code()
                        val errorBody = response.errorBody()?.let { parseErrorBody(it) }
                        val reason = NetworkException(responseCode, errorBody)
                        val tag = NetworkException::class.simpleName
                        // The log tag joins the exception class name with the method name from
                        // frame 0 of a new stack trace. If the trace is empty, the text "null" is
                        // used instead.
                        val caller = Exception().stackTrace.getOrNull(0)
                        LoggerProvider.logger.error(
                            "NetworkException while calling api",
                            reason,
                            "$tag.${caller?.methodName}",
                        )
                        Failure(reason)
                    }
                } catch (exception: CancellationException) {
                    throw exception
                } catch (exception: Exception) {
                    // Any other exception is wrapped here, whether it comes from the request or
                    // from extractResult.
                    val reason = TechnicalException(exception)
                    val tag = TechnicalException::class.simpleName
                    val caller = Exception().stackTrace.getOrNull(0)
                    LoggerProvider.logger.error(
                        "TechnicalException while calling api",
                        reason,
                        "$tag.${caller?.methodName}",
                    )
                    Failure(reason)
                }
            // Every path that is not cancelled emits one Success or Failure after LoadingState.
            emit(result)
        }

    /**
     * Converts the parsed body through toContent.
     */
    private fun extractResult(
        apiSearchResult: ApiSearchResult,
        headers: Headers,
    ): SearchResult = apiSearchResult.toContent()
}
