/*
 * Loads one author page from the backend as a cold flow, so each collection sends a fresh request.
 * Every collection emits LoadingState first and then one final state: Success with the mapped
 * page, or Failure. The Failure carries a NetworkException for an HTTP error and a
 * TechnicalException for a thrown exception.
 */
package author.data

import app.api2.ApiClientFactory
import app.api2.CachePolicy
import app.api2.parseErrorBody
import app.author.AuthorSource
import app.content3.ApiState
import app.content3.Failure
import app.content3.LoadingState
import app.content3.Success
import app.logging.LoggerProvider
import app.pausing.AppCoroutineScope
import app.pausing.awaitUnpausing
import author.model.AuthorPage
import de.fenvatec.szapp.core.shared.domain.entity.NetworkException
import de.fenvatec.szapp.core.shared.domain.entity.TechnicalException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

/**
 * The author page from the backend ([AuthorApi]), as the other remote sources load theirs: loading
 * first, then the page or the failure.
 */
class RemoteAuthorDataSourceImpl(
    networkModule: ApiClientFactory,
    private val scope: AppCoroutineScope = AppCoroutineScope(),
) : AuthorSource {
    /**
     * The Retrofit client is built once per instance and reused for every fetch.
     */
    private val api = networkModule.createClient().create(AuthorApi::class.java)

    override fun fetchByAuthor(ignoreCache: Boolean, authorId: String): Flow<ApiState<AuthorPage>> = flow {
        emit(LoadingState)
        val result: ApiState<AuthorPage> = try {
            awaitUnpausing()
            val response = withContext(scope.ioDispatcher) {
                // When ignoreCache is true the request sends CachePolicy.NO_CACHE; otherwise it
                // sends the default policy.
                api.getAuthorPage(if (ignoreCache) CachePolicy.NO_CACHE else CachePolicy.default(), authorId)
            }
            val body = response.body()
            // Success needs both a success code and a body, so a 204 with no body still ends as a
            // Failure with code 204.
            if (response.isSuccessful && body != null) {
                Success(body.toContent())
            } else {
                val reason = NetworkException(response.code(), response.errorBody()?.let { parseErrorBody(it) })
                LoggerProvider.logger.error("NetworkException while calling api", reason, "${NetworkException::class.simpleName}.fetchByAuthor")
                Failure(reason)
            }
        } catch (exception: Exception) {
            // Cancellation is rethrown, so a cancelled collector stops the flow instead of
            // receiving a Failure.
            if (exception is CancellationException) throw exception
            val reason = TechnicalException(exception)
            LoggerProvider.logger.error("TechnicalException while calling api", reason, "${TechnicalException::class.simpleName}.fetchByAuthor")
            Failure(reason)
        }
        emit(result)
    }
}
