/*
 * Wraps another content object, repeating its a, b, c and d values but answering e with the given
 * channel.
 */
package logging

internal class ChannelContent(
    private val originalContent: dl.c_2,
    private val channel: io.ktor.utils.io.c_2
) : dl.c_2.c_3() {
    /**
     * These four values are read once when the wrapper is built, not on each call.
     */
    private val contentLength = originalContent.a()
    private val contentType = originalContent.b()
    private val status = originalContent.c()
    private val headers = originalContent.d()

    override fun a() = contentLength

    override fun b() = contentType

    override fun c() = status

    override fun d() = headers

    override fun e(): io.ktor.utils.io.c_2 = channel
}
