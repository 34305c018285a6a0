package app.logging

/**
 * Log lines built only when called, sent to the app's logger; the tag is the caller's class name.
 */
inline fun Any.logDebug(message: () -> String) =
    LoggerProvider.getLogger().logDebug(message(), null, this::class.simpleName.orEmpty())

inline fun Any.logError(message: () -> String) =
    LoggerProvider.getLogger().logError(message(), null, this::class.simpleName.orEmpty())
