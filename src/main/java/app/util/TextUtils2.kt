package app.util

/**
 * Small string and stack-trace helpers used for log tags.
 */
object TextUtils2 {
    /**
     * The caller's stack frame at [index] (0 = the method calling this); [name] only names the
     * call for the reader.
     */
    @Suppress("UNUSED_PARAMETER")
    fun stackTraceElementAt(index: Int, name: String): Any? = Throwable().stackTrace.getOrNull(index + 1)

    fun concat(vararg parts: String?): String = parts.joinToString("") { it.orEmpty() }
}
