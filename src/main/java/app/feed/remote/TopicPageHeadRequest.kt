/*
 * Performs a HEAD request for the topic page given by topicId and streams the result as API
 * states. It emits a loading state first, then, once pausing ends, either the response headers or
 * a logged failure. An HTTP error code yields a network exception with the parsed error body, and
 * any other thrown exception except cancellation yields a technical exception.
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

internal suspend fun RemoteFeedDataSourceImpl.topicPageHeadRequest(collector: FlowCollector<ApiState<Headers>>, context: CoroutineContext, topicId: String) {
	collector.emit(LoadingState)
	val apiError: ApiState<Headers> = try {
		awaitUnpausing()
		// Only the API call runs in the supplied context; both emits stay in the collector's own
		// context.
		val apiCallResult = withContext(context) departmentApi@{
			// the first parameter keeps its default value
			getDepartmentApi().headTopicPage(topicId = topicId)
		}
		val body = apiCallResult.raw()
		val context1 = body.headers
		when {
			body.isSuccessful -> Success(Success(context1).data)
			else -> {
				// Carries the HTTP status code, for example 404, plus the parsed error body, or
				// null when the response has none.
				val networkException = NetworkException(
					body.code,
					apiCallResult.errorBody()?.let { it1 -> ErrorBodyParser.parseErrorBody(it1) }
				)
				val className = NetworkException::class.simpleName
				val methodName = Exception().stackTrace.getOrNull(0)?.methodName
				LoggerProvider.getLogger().log(
					message = "NetworkException while making head request",
					throwable = networkException,
					tag = "$className.$methodName"
				)
				Failure(networkException)
			}
		}
	} catch (e: CancellationException) {
		throw e
	} catch (e: Exception) {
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
