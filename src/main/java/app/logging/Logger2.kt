/*
 * Defines a logger with four abstract levels: error, warn, info and debug. Each takes a message,
 * an optional throwable and a tag. Every other member is a default alias that forwards to one of
 * the four, so implementations only need those.
 */
package app.logging

interface Logger2 {
    fun logError(message: String, e: Throwable?, tag: String)
    fun logWarn(message: String, e: Throwable?, tag: String)
    fun logInfo(message: String, e: Throwable?, tag: String)
    fun logDebug(message: String, e: Throwable?, tag: String)

    // Callers also write the levels under these names.
    fun error(message: String, throwable: Throwable?, tag: String) = logError(message, throwable, tag)
    fun warn(message: String, throwable: Throwable?, tag: String) = logWarn(message, throwable, tag)
    fun warning(message: String, throwable: Throwable?, tag: String) = logWarn(message, throwable, tag)
    fun info(message: String, throwable: Throwable?, tag: String) = logInfo(message, throwable, tag)
    fun debug(message: String, throwable: Throwable?, tag: String) = logDebug(message, throwable, tag)
    fun d(message: String, throwable: Throwable?, tag: String) = logDebug(message, throwable, tag)
    /**
     * log has no level of its own and is recorded at info.
     */
    fun log(message: String, throwable: Throwable?, tag: String) = logInfo(message, throwable, tag)
}
