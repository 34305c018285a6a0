package app.state

import android.util.Log

/**
 * The stack trace text that Logger and IombLog add below a message.
 */
object StackTraces {
    fun getStackTraceString(t: Throwable): String = Log.getStackTraceString(t)

    fun format(t: Throwable): String = Log.getStackTraceString(t)
}
