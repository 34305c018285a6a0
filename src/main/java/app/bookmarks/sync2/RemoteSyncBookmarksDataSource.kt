/*
 * Runs one bookmark sync request and reports it as a cold flow of ApiState values: LoadingState
 * first, then one Success or Failure unless the flow is cancelled. Before the call it waits on
 * awaitUnpausing, then it runs the Retrofit request on the scope's IO dispatcher. A successful
 * response with a body is mapped to the domain type through extractBookmarks. Error responses and
 * thrown exceptions are both logged and emitted as Failure values, while cancellation is rethrown.
 */
package app.bookmarks.sync2

import app.api2.ApiClientFactory
import app.api2.parseErrorBody
import app.content3.ApiState
import app.content3.Failure
import app.content3.LoadingState
import app.content3.Success
import app.logging.LoggerProvider
import app.pausing.AppCoroutineScope
import app.pausing.awaitUnpausing
import lorsanix.SyncedBookmarksResponse
import de.fenvatec.szapp.core.shared.domain.entity.NetworkException
import de.fenvatec.szapp.core.shared.domain.entity.TechnicalException
import de.fenvatec.szapp.news.savedarticles.impl.data.source.remote.source.impl.model.ApiSyncedBookmarksResponse
import de.fenvatec.szapp.news.savedarticles.impl.data.source.remote.source.impl.model.SyncBookmarkRequest
import de.fenvatec.szapp.news.savedarticles.impl.data.source.remote.source.impl.model.SyncBookmarksRequestBody
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import okhttp3.Headers

class RemoteSyncBookmarksDataSource(
    networkModule: ApiClientFactory,
    private val scope: AppCoroutineScope = AppCoroutineScope()
) {
    /**
     * Built once, when the instance is constructed, so every sync call from this instance reuses
     * the same service proxy.
     */
    private val api: BookmarksSyncApi = networkModule.createClient().create(BookmarksSyncApi::class.java)

    /**
     * The body runs each time the returned flow is collected, so each collection sends a new
     * request.
     */
    suspend fun syncBookmarks(
        lastSync: String?,
        syncedBookmarks: List<SyncBookmarkRequest>,
        loginToken: String
    ):
        Flow<ApiState<SyncedBookmarksResponse>> = flow {

        emit(LoadingState)

        // The resulting state is emitted outside the try so downstream failures are not caught here
        val state: ApiState<SyncedBookmarksResponse> = try {
            // Awaited before any request is made; an exception thrown here is caught below and
            // becomes a Failure.
            awaitUnpausing()

            // Only the request itself moves to the IO dispatcher; the emits stay in the
            // collector's context.
            val response = withContext(scope.ioDispatcher) {
                api.syncBookmarks(
                    SyncBookmarksRequestBody(
                        lastSync = lastSync,
                        items = syncedBookmarks,
                        loginToken = loginToken
                    )
                )
            }

            val callContext = response.raw().headers
            val apiSyncedBookmarks = response.body()
            // Both checks are needed: a 2xx status with no body, such as a 204, still takes the
            // failure branch.
            if (response.isSuccessful && apiSyncedBookmarks != null) {
                Success(extractBookmarks(apiSyncedBookmarks, callContext))
            } else {
                val exception = NetworkException(
                    errorCode = response.code(),
                    errorBody = response.errorBody()?.parseErrorBody()
                )
                // Frame 0 is the method that creates this Exception, so the tag reads like
                // NetworkException.<method>; with no frames, getOrNull yields null and the tag
                // ends in "null".
                val tag = NetworkException::class.simpleName + "." + Exception().stackTrace.getOrNull(0)?.methodName
                LoggerProvider.logger.error("NetworkException while calling api", exception, tag)
                Failure(exception)
            }
        } catch (e: CancellationException) {
            // Rethrown so cancelling the collector ends the flow instead of being reported as a
            // TechnicalException; this catch must stay before the general Exception catch.
            throw e
        } catch (e: Exception) {
            // Any other exception thrown while waiting, calling or mapping the response is wrapped as a
            // TechnicalException and emitted as a Failure instead of ending the flow.
            val exception = TechnicalException(e)
            val tag = TechnicalException::class.simpleName + "." + Exception().stackTrace.getOrNull(0)?.methodName
            LoggerProvider.logger.error("TechnicalException while calling api", exception, tag)
            Failure(exception)
        }

        emit(state)
    }

    companion object {
        private fun extractBookmarks(
            apiSyncedBookmarks: ApiSyncedBookmarksResponse,
            callContext: Headers
        ): SyncedBookmarksResponse = apiSyncedBookmarks.toDomain()
    }
}
