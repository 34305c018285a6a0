/*
 * createTag joins tag parts with colons into an ErrorReporter. log hands the message to Timber,
 * appends a timestamped line to the buffer and calls IombLog.sink. Priorities below ERROR are
 * dropped unless IombLog.isEnabled. The buffer is guarded by its own lock, so concurrent calls
 * append one at a time.
 */
package app.state

import advertising.ErrorReporter
import android.util.Log
import java.util.Locale
import java.util.concurrent.atomic.AtomicLong
import timber.log.Timber

/**
 * Logs messages, keeps the most recent log lines in a buffer and forwards them
 * to the registered sink.
 */
object Logger {
    private val DateFormatter by lazy { DateFormats() }
    private val logBuffer = arrayListOf<Pair<Long, String>>()
    private val logCounter = AtomicLong(0)

    /**
     * Always passes add = false to createTag.
     */
    fun createDefaultTag(vararg values: String) = createTag(arrayOf(*values), false)

    /**
     * For example, ["a","b","c"] becomes "a:b:c" and an empty array gives an empty string; add
     * reaches ErrorReporter unchanged.
     */
    internal fun createTag(tags: Array<out String>, add: Boolean = false): ErrorReporter {
        val values = tags.copyOf()
        val sb = StringBuilder()
        for (i in values.indices) {
            sb.append(values[i])
            if (i < values.size - 1) sb.append(":")
        }
        return ErrorReporter(add, sb.toString())
    }

    fun log(tag: String, priority: Int, t: Throwable?, message: String?, vararg args: Any?) {
        if (IombLog.isEnabled || priority >= Log.ERROR) {
            // Priorities without a letter keep their number, so ASSERT (7) passes the ERROR check
            // and is labelled "7".
            val type = when (priority) {
                Log.ERROR -> "E"
                Log.DEBUG -> "D"
                Log.INFO -> "I"
                Log.WARN -> "W"
                Log.VERBOSE -> "V"
                else -> priority.toString()
            }
            // Formatting runs only when args are given, so a message with a literal % and no args
            // is kept as is; Locale.ROOT keeps number output locale-neutral.
            val msg = if (args.isNotEmpty() && message != null) String.format(Locale.ROOT, message, *args) else message
            Timber.tag(tag).log(priority, t, msg)
            val error = t?.let { StackTraces.getStackTraceString(it) }
            val value = if (error != null) "$msg\n$error" else msg
            // A null message without a throwable is neither buffered nor sent to the sink,
            // although Timber has already received it.
            if (value != null || t != null) {
                // Keep at most 200 lines, dropping the oldest first
                synchronized(logBuffer) {
                    if (logBuffer.size >= 200 && logBuffer.size > 0) {
                        logBuffer.removeAt(0)
                    }
                    // Each entry pairs wall-clock millis with "type/tag: value", for example
                    // "E/Net: failed" followed by the stack trace on new lines.
                    logBuffer.add(System.currentTimeMillis() to "$type/$tag: $value")
                }
                // The sink gets msg without the stack trace text, plus the throwable itself, and
                // is called outside the lock.
                IombLog.sink?.write(priority, tag, msg, t)
            }
        }
    }
}
