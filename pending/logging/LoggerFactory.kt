/*
 * Picks the logger for the platform. When android.util.Log can be loaded and the d_2 factory is a
 * c_2, messages go to Android's info log through reflection. Otherwise they go through DEFAULT,
 * which forwards each message to a named logger's g method. Either result is wrapped in
 * LoggerWrapper. DEFAULT is rebuilt on every read, and when d_2.d is set it also checks the
 * caller, keeping the stack helper in j_2's fields.
 */
package logging

import Rp.d_2
import Tp.c_2
import Tp.g_2
import Tp.i_2
import Tp.j_2

private val lazyLoggerFactory: Logger2 by lazy(::platformLogger)

fun defaultLogger(): Logger2 = platformLogger()

private fun platformLogger(): Logger2 {
    return resolveLogger()
}

private fun resolveLogger(): Logger2 {
    val default = Logger2.DEFAULT
    val androidLog = try {
        Class.forName("android.util.Log")
    } catch (e: ClassNotFoundException) {
        // If the Android Log class cannot be loaded, DEFAULT is wrapped directly.
        return LoggerWrapper(delegate = default)
    }

    // Android's Log is only used when the SLF4J factory is of type c_2
    val factoryClass = d_2.c().a()
    if (factoryClass !is c_2) {
        return LoggerWrapper(delegate = default)
    }

    val logger = ReflectiveLogger(
        logClass = androidLog,
        fallback = default
    )
    return LoggerWrapper(delegate = logger)
}

val Logger2.Companion.DEFAULT: Logger2
    get() {
        val log = d_2.b(Kk.a_2::class.java.name)
        // Reports when the logger name differs from the class found on the call stack
        if (d_2.d) {
            var securityManager: i_2? = j_2.a
            if (securityManager == null && !j_2.b) {
                try {
                    securityManager = i_2()
                } catch (e: SecurityException) {
                    // Without stack access the caller check is skipped
                }
                j_2.a = securityManager
                // j_2.b records that creation was attempted, so a failed attempt is not retried on
                // later reads.
                j_2.b = true
            }
            var callerClass: Class<*>? = null
            if (securityManager != null) {
                val classContext = securityManager.classContext
                val utilName = j_2::class.java.name
                var index = 0
                while (index < classContext.size && utilName != classContext[index].name) {
                    index++
                }
                // The caller is two frames past the j_2 entry, so if j_2 is absent or too near the
                // stack's end, the read throws.
                if (index + 2 >= classContext.size) {
                    throw IllegalStateException("Failed to find org.slf4j.helpers.Util or its caller in the stack; this should not happen")
                }
                callerClass = classContext[index + 2]
            }
            if (callerClass != null && !callerClass.isAssignableFrom(Kk.a_2::class.java)) {
                g_2.d("Detected logger name mismatch. Given name: \"" + log.name
                        + "\"; computed name: \"" + callerClass.name + "\".")
                g_2.d("See https://www.slf4j.org/codes.html#loggerNameMismatch for an explanation")
            }
        }
        return Logger2 { message ->
            log.g(message)
        }
    }
