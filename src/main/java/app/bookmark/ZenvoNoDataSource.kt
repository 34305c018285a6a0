/*
 * Sends a list of bookmark URL strings as one migration request and reports it as a flow of API
 * states: LoadingState first, then one Success or Failure. The flow first waits until the app is
 * unpaused, then runs the call on the scope's IO dispatcher. Unsuccessful responses and thrown
 * exceptions are logged and turned into Failure values, while cancellation is rethrown. The API
 * client is built lazily, on first use.
 */
package app.bookmark

import app.api2.ApiClientFactory
import app.api2.parseErrorBody
import app.content3.ApiState
import app.content3.Failure
import app.content3.LoadingState
import app.content3.Success
import app.logging.LoggerProvider
import app.migration.ZenvoNoApi
import app.pausing.AppCoroutineScope
import app.pausing.awaitUnpausing
import zenvono.ZenvoNoResponse
import de.fenvatec.szapp.core.shared.domain.entity.NetworkException
import de.fenvatec.szapp.core.shared.domain.entity.TechnicalException
import de.fenvatec.szapp.migration.sz.impl.data.source.model.ApiZenvoNoResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import okhttp3.Headers

class ZenvoNoDataSource(
    networkModule: ApiClientFactory,
    private val scope: AppCoroutineScope = AppCoroutineScope(),
) {
    /**
     * Built on first access, so constructing the data source creates no client.
     */
    private val api by lazy { networkModule.createClient().create(ZenvoNoApi::class.java) }

    fun migrateBookmarkUrls(items: List<String>): Flow<ApiState<ZenvoNoResponse>> {
        val dispatcher = scope.ioDispatcher
        return flow {
            emit(LoadingState)
            val domainContent = try {
                // Suspends until unpaused, so no request is sent while the app is paused.
                awaitUnpausing()
                val response = withContext(dispatcher) { api.syncBookmarks(items) }
                val successData = response.body()
                // Both checks are needed: an error status, or a successful status with a null
                // body, goes to the NetworkException branch.
                if (response.isSuccessful && successData != null) {
                    Success(successData.toDomain(response.headers()))
                } else {
                    val exception = NetworkException(response.code(), response.errorBody()?.parseErrorBody())
                    // Log tag: exception class name plus the calling method's name
                    val tag = "${NetworkException::class.simpleName}.${Exception().stackTrace.getOrNull(0)?.methodName}"
                    LoggerProvider.get().log("NetworkException while calling api", exception, tag)
                    Failure(exception)
                }
            } catch (e: Exception) {
                // Cancellation is rethrown so a cancelled collector stops the flow instead of
                // emitting a logged Failure.
                if (e is CancellationException) throw e
                val exception = TechnicalException(e)
                val tag = "${TechnicalException::class.simpleName}.${Exception().stackTrace.getOrNull(0)?.methodName}"
                LoggerProvider.get().log("TechnicalException while calling api", exception, tag)
                Failure(exception)
            }

            emit(domainContent)
        }
    }

    private companion object {
        fun ApiZenvoNoResponse.toDomain(headers: Headers): ZenvoNoResponse =
            this@toDomain.toBookmarks()
    }
}
