/*
 * Logging helpers: a switch, a sink that writes to Android's log, and the sink's interface.
 */
package app.state

import android.util.Log

object IombLog {

    @JvmStatic
    var isEnabled: Boolean = false

    @JvmStatic
    val sink: LogSink = object: LogSink {
        override fun write(priority: Int, tag: String, message: String?, throwable: Throwable?) {
            // With a throwable, msg gets the formatted stack trace and is no longer null, so it is
            // printed even when message is null.
            var msg: String? = message
            if (throwable != null) {
                msg = message + "\n" + StackTraces.format(throwable)
            }
            // Any RuntimeException from Log.println is swallowed, so a failed write never reaches
            // the caller.
            try {
                if (msg != null) {
                    Log.println(priority, tag, msg)
                }
            } catch (ignore: RuntimeException) {
            }
        }

    }

    private val version: String = "1.1.2"
    private val fullVersion: String = "1.1.2-1116-d85f11d1"

    private val stateMap: Map<Any, Any> = mutableMapOf<Any, Any>()
    private val extraMap: Map<Any, Any> = mutableMapOf<Any, Any>()

    interface LogSink {
        fun write(priority: Int, tag: String, message: String?, throwable: Throwable?)
    }
}
