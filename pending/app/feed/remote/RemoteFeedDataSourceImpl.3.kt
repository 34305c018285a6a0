package app.feed.remote

import app.api2.ErrorBodyParser
import app.content3.ApiState
import app.content3.Failure
import app.content3.LoadingState
import app.content3.Success
import app.logging.LoggerProvider
import app.pausing.awaitUnpausing
import de.fenvatec.szapp.core.shared.domain.entity.NetworkException
import de.fenvatec.szapp.core.shared.domain.entity.TechnicalException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Headers
import retrofit2.Response

class RemoteFeedDataSourceImpl {
    inner class HomepageHeadCall(
        private val context: CoroutineContext,
    ) {
        /**
         * Emits LoadingState first and then exactly one result. Because the final emit sits
         * outside the try, exceptions thrown by the collector are not turned into a Failure.
         */
        suspend operator fun FlowCollector<ApiState<Headers>>.invoke() {
            class HomepageHeadInner {
                suspend operator fun CoroutineScope.invoke(): Response<Void> {
                    // With no subscription token, both token arguments are passed as null.
                    val subscriptionToken =
                        loginModule.getSubscriptionToken()
                    return feedApi.headHomepage(
                        subscriptionToken?.tacToken,
                        subscriptionToken?.astToken
                    )
                }
            }

            emit(LoadingState)
            var result: ApiState<Headers>

            // Any exception while waiting, requesting or handling the response becomes a TechnicalException
            try {
                // Waits here in the collector's own context. Only the request below runs on
                // `context`.
                awaitUnpausing()
                val array: Response<Void> = withContext(context) {
                    // invoke is a member extension, so it needs two receivers: the Inner instance
                    // as dispatch receiver and the withContext scope as extension receiver.
                    with(HomepageHeadInner()) { this@withContext.invoke() }
                }
                val response = array
                // A HEAD response has no body (Response<Void>), so the headers are the whole
                // payload, on success and on failure alike.
                val headers = response.headers()
                result = if (response.isSuccessful) {
                    Success(
                        Success(headers).data
                    )
                } else Failure(
                    NetworkException(
                        response.code(),
                        response.errorBody()?.let(ErrorBodyParser::parseErrorBody)
                    ).also {
                        // The tag is the class name plus the method name of the top stack frame,
                        // e.g. "NetworkException.invoke". If the trace is empty, getOrNull yields
                        // null and the tag ends in ".null".
                        LoggerProvider.logger.log("NetworkException while making head request", it, "${NetworkException::class.simpleName}.${Exception().stackTrace.getOrNull(0)?.methodName}")
                    }
                )
            } catch (cause: Exception) {
                // Network, parsing and waiting errors all end up here, wrapped with their original
                // cause.
                val error = TechnicalException(cause)
                result = Failure(
                    error.also {
                        LoggerProvider.logger.log(
                            "TechnicalException while making head request",
                            it,
                            "${TechnicalException::class.simpleName}.${Exception().stackTrace.getOrNull(0)?.methodName}"
                        )
                    }
                )
            }
            emit(result)
        }
    }

    inner class MagazinePageHeadCall(
        private val context: CoroutineContext,
    ) {
        suspend operator fun FlowCollector<ApiState<Headers>>.invoke() {
            class MagazinePageHeadInner {
                suspend operator fun CoroutineScope.invoke(): Response<Void> {
                    // This request sends no subscription tokens, unlike the homepage request.
                    return feedApi.headMagazine()
                }
            }

            emit(LoadingState)
            var result: ApiState<Headers>

            // Any exception while waiting, requesting or handling the response becomes a TechnicalException
            try {
                awaitUnpausing()
                val array: Response<Void> = withContext(context) {
                    with(MagazinePageHeadInner()) { this@withContext.invoke() }
                }
                val response = array
                val headers = response.headers()
                result = if (response.isSuccessful) {
                    Success(
                        Success(headers).data
                    )
                } else Failure(
                    NetworkException(
                        response.code(),
                        response.errorBody()?.let(ErrorBodyParser::parseErrorBody)
                    ).also {
                        LoggerProvider.logger.log(
                            "NetworkException while making head request",
                            it,
                            "${NetworkException::class.simpleName}.${Exception().stackTrace.getOrNull(0)?.methodName}"
                        )
                    }
                )
            } catch (cause: Exception) {
                val error = TechnicalException(cause)
                result = Failure(
                    error.also {
                        LoggerProvider.logger.log(
                            "TechnicalException while making head request",
                            it,
                            "${TechnicalException::class.simpleName}.${Exception().stackTrace.getOrNull(0)?.methodName}"
                        )
                    }
                )
            }
            emit(result)
        }
    }

    inner class NewsTickerPageHeadInner {
        /**
         * The CoroutineScope receiver is not used, but it limits calls to code running inside a
         * scope.
         */
        suspend operator fun CoroutineScope.invoke(): Response<Void> {
            return feedApi.headNewsTicker()
        }
    }

    inner class DepartmentPageHeadCall(
        private val context: CoroutineContext,
        private val department: String,
    ) {
        suspend operator fun FlowCollector<ApiState<Headers>>.invoke() {
            emit(LoadingState)
            var result: ApiState<Headers>

            // Any exception while waiting, requesting or handling the response becomes a TechnicalException
            try {
                awaitUnpausing()
                withContext(context) {
                    // The department string is passed through unchanged.
                    feedApi.headDepartmentPage(department)
                }
                    .let { response ->
                        val headers = response.headers()
                        result = if (response.isSuccessful) {
                            Success(
                                Success(headers).data
                            )
                        } else Failure(
                            NetworkException(
                                response.code(),
                                response.errorBody()?.let(ErrorBodyParser::parseErrorBody)
                            ).also {
                                LoggerProvider.logger.log(
                                    "NetworkException while making head request",
                                    it,
                                    "${NetworkException::class.simpleName}.${Exception().stackTrace.getOrNull(0)?.methodName}"
                                )
                            }
                        )
                    }
            } catch (cause: Exception) {
                val error = TechnicalException(cause)
                result = Failure(
                    error.also {
                        LoggerProvider.logger.log(
                            "TechnicalException while making head request",
                            it,
                            "${TechnicalException::class.simpleName}.${Exception().stackTrace.getOrNull(0)?.methodName}"
                        )
                    }
                )
            }
            emit(result)
        }
    }
}
