/*
 * Maps throwables to title and message string resources, logging unrecognised errors first.
 */
package app.content3

import androidx.annotation.StringRes
import de.fenvatec.szapp.R
import de.fenvatec.szapp.core.shared.domain.entity.NetworkException
import app.logging.LoggerProvider
import java.net.ConnectException

/**
 * Model containing the string resources of an error message.
 */
data class ErrorModel(
    @StringRes val titleResId: Int = R.string.error_common_heading,
    @StringRes val textResId: Int? = R.string.error_common_message
) {
    companion object ErrorModelFactory {
        fun createGeneric(): ErrorModel {
            // Unlike the defaults, pairs the request-failed heading with the offline message.
            return ErrorModel(titleResId = R.string.error_common_request_data_failed, textResId = R.string.error_common_message_offline)
        }

        /**
         * Network and connection exceptions silently yield the common heading and message, while
         * any other throwable is logged and then gets the same defaults.
         */
        fun fromThrowable(error: Throwable): ErrorModel = when(error) {
            is NetworkException -> ErrorModel()
            is ConnectException -> ErrorModel()
            else -> {
                // Tag made of the class name and the name of the current method
                val tag = "${ErrorModelFactory::class.simpleName}.${Throwable().stackTrace.getOrNull(0)?.methodName}"
                // Logging is only a side effect, so the result matches the network-error case.
                LoggerProvider.getLogger().error("Content could not get updated/loaded.", error, tag)

                ErrorModel()
            }
        }
    }
}
