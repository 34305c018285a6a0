/*
 * Logs through an i(String, String) method found by reflection and called with no receiver, tagged
 * "Ktor Client". The message goes to the fallback when that method is missing or the call throws.
 */
package logging

import java.lang.reflect.Method

@Suppress("SwallowedException")
internal class ReflectiveLogger(
    logClass: Class<*>,
    private val fallback: Logger2
) : Logger2 {

    private val tag = "Ktor Client"
    /**
     * Looked up once at construction; any failure leaves it null.
     */
    private val infoMethod: Method? = try {
        logClass.getDeclaredMethod("i", String::class.java, String::class.java)
    } catch (e: Throwable) {
        null
    }

    override fun log(message: String) {
        val method = infoMethod
        if (method == null) {
            fallback.log(message)
            return
        }

        try {
            method.invoke(null, tag, message)
        } catch (e: Throwable) {
            fallback.log(message)
        }
    }
}
