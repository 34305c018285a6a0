/*
 * Performs a HEAD request for the news ticker page and streams the result as API states. It emits
 * a loading state first, then, once pausing ends, either the response headers or a logged failure.
 * Non-success HTTP codes become network exceptions, and any thrown exception other than
 * cancellation becomes a technical exception.
 */
package app.feed.remote

import de.fenvatec.szapp.core.shared.domain.entity.NetworkException
import de.fenvatec.szapp.core.shared.domain.entity.TechnicalException
import app.api2.ErrorBodyParser
import app.content3.ApiState
import app.content3.Failure
import app.content3.LoadingState
import app.content3.Success
import app.logging.LoggerProvider
import app.pausing.awaitUnpausing
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import okhttp3.Headers
import kotlin.coroutines.CoroutineContext

internal suspend fun RemoteFeedDataSourceImpl.newsTickerHeadRequest(collector: FlowCollector<ApiState<Headers>>, context: CoroutineContext) {
	collector.emit(LoadingState)
	val apiError: ApiState<Headers> = try {
		// Suspends here until pausing is lifted, so no request goes out while paused.
		awaitUnpausing()
		val apiCallResult = withContext(context) departmentApi@{
			getDepartmentApi().headNewsTickerPage()
		}
		val body = apiCallResult.raw()
		val context1 = body.headers
		when {
			// A HEAD response has no body, so the headers are the whole result; any 2xx status
			// counts as success.
			body.isSuccessful -> Success(Success(context1).data)
			else -> {
				val networkException = NetworkException(
					body.code,
					apiCallResult.errorBody()?.let { it1 -> ErrorBodyParser.parseErrorBody(it1) }
				)
				val className = NetworkException::class.simpleName
				// Frame 0 of a freshly created exception is the frame that creates it; getOrNull
				// yields null on an empty trace.
				val methodName = Exception().stackTrace.getOrNull(0)?.methodName
				LoggerProvider.getLogger().log(
					message = "NetworkException while making head request",
					throwable = networkException,
					tag = "$className.$methodName"
				)
				Failure(networkException)
			}
		}
	} catch (e: Exception) {
		// Cancellation is rethrown so the coroutine stops instead of emitting a failure.
		if (e is CancellationException) throw e
		val technicalException = TechnicalException(e)
		val className = TechnicalException::class.simpleName
		val methodName = Exception().stackTrace.getOrNull(0)?.methodName
		LoggerProvider.getLogger().log(
			message = "TechnicalException while making head request",
			throwable = technicalException,
			tag = "$className.$methodName"
		)
		Failure(technicalException)
	}
	return collector.emit(apiError)
}
