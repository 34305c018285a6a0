package advertising

import android.util.Log
import app.state.Logger

/**
 * A logger bound to one tag (several tags joined with ':'), built by Logger.createTag. Every call
 * goes to Logger.log with its priority; the message is a format string for the args.
 */
class ErrorReporter(val add: Boolean, val tag: String) {
    fun v(message: String, vararg args: Any?) = Logger.log(tag, Log.VERBOSE, null, message, *args)

    fun d(message: String, vararg args: Any?) = Logger.log(tag, Log.DEBUG, null, message, *args)

    fun d(t: Throwable?, message: String, vararg args: Any?) = Logger.log(tag, Log.DEBUG, t, message, *args)

    fun debug(message: String, vararg args: Any?) = d(message, *args)

    fun log(message: String, vararg args: Any?) = d(message, *args)

    fun i(message: String, vararg args: Any?) = Logger.log(tag, Log.INFO, null, message, *args)

    fun info(message: String, vararg args: Any?) = i(message, *args)

    fun w(message: String, vararg args: Any?) = Logger.log(tag, Log.WARN, null, message, *args)

    fun e(message: String, vararg args: Any?) = Logger.log(tag, Log.ERROR, null, message, *args)

    companion object {
        /** Logs the error with its stack trace on the given logger; nothing is rethrown. */
        fun report(logger: ErrorReporter, t: Throwable, message: String) =
            Logger.log(logger.tag, Log.ERROR, t, message)

        fun logError(logger: ErrorReporter, t: Throwable, message: String) = report(logger, t, message)

        fun logWarning(logger: ErrorReporter, t: Throwable, message: String) =
            Logger.log(logger.tag, Log.WARN, t, message)
    }
}
