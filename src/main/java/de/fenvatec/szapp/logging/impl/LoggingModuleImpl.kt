/*
 * Implements the app logger on top of Timber and Firebase Crashlytics. Construction plants a tree
 * that forwards each Timber entry to Crashlytics. All four level methods funnel through one
 * private log method. That method writes non-debug messages straight to the Crashlytics log, then
 * passes message, throwable and tag to Timber, which reaches the planted tree.
 */
package de.fenvatec.szapp.logging.impl

import android.util.Log
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.crashlytics
import app.logging.Logger2 as Logger
import timber.log.Timber

class LoggingModuleImpl : Logger {

    init {
        plantTree()
    }

    enum class LogLevel {
        DEBUG,
        INFO,
        WARNING,
        ERROR
    }

    private fun log(logType: LogLevel, msg: String, throwable: Throwable?, tag: String?) {
        val logger = tag?.let { Timber.tag(it) } ?: Timber
        // The comparison uses enum declaration order, so INFO, WARNING and ERROR pass and only
        // DEBUG stays out.
        if (logType > LogLevel.DEBUG) {
            Firebase.crashlytics.log(msg)
        }
        // Translates the level into the android.util.Log priority that Timber hands on to its
        // trees.
        val priority = when (logType) {
            LogLevel.DEBUG -> Log.DEBUG
            LogLevel.INFO -> Log.INFO
            LogLevel.WARNING -> Log.WARN
            LogLevel.ERROR -> Log.ERROR
        }
        logger.log(priority, throwable, msg)
    }

    private fun plantTree() {
        val tree = ReleaseCrashlyticsTree(FirebaseCrashlytics.getInstance())
        Timber.plant(tree)
    }

    class ReleaseCrashlyticsTree(private val crashlytics: FirebaseCrashlytics) : Timber.Tree() {

        /**
         * With a throwable, the entry is recorded as a non-fatal exception. Without one, it
         * becomes a log line such as "6/Auth: failed" for Log.ERROR and tag Auth.
         */
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            if (t != null) {
                crashlytics.recordException(
                    CrashlyticsNonFatalError(
                        "$tag : $message",
                        t
                    )
                )
            } else {
                crashlytics.log("$priority/$tag: $message")
            }
        }

        /**
         * Wraps the cause so the recorded exception carries tag and message.
         */
        class CrashlyticsNonFatalError(message: String, cause: Throwable) :
            RuntimeException(message, cause)
    }

    override fun logError(message: String, e: Throwable?, tag: String) {
        // The tree records an exception only when a throwable is given, so this records one
        // only when e is null.
        if (e == null) FirebaseCrashlytics.getInstance().recordException(Exception(message, e))

        log(logType = LogLevel.ERROR, msg = message, throwable = e, tag = tag)
    }

    override fun logWarn(message: String, e: Throwable?, tag: String) {
        log(logType = LogLevel.WARNING, msg = message, throwable = e, tag = tag)
    }

    override fun logInfo(message: String, e: Throwable?, tag: String) {
        log(logType = LogLevel.INFO, msg = message, throwable = e, tag = tag)
    }

    override fun logDebug(message: String, e: Throwable?, tag: String) {
        log(logType = LogLevel.DEBUG, msg = message, throwable = e, tag = tag)
    }
}
