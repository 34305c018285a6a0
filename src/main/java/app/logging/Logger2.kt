package app.logging

/**
 * All four levels share one signature; the throwable may be null.
 */
interface Logger2 {
    fun logError(message: String, e: Throwable?, tag: String)
    fun logWarn(message: String, e: Throwable?, tag: String)
    fun logInfo(message: String, e: Throwable?, tag: String)
    fun logDebug(message: String, e: Throwable?, tag: String)
}
