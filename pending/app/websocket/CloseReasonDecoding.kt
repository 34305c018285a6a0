/*
 * Decodes a close frame's payload into a CloseReason with a code and a message.
 */
package app.websocket

import buffers.Buffer
import bufferio.readText
import bufferio.writeFully

internal fun Frame.Close.parseCloseReason(): CloseReason? {
    // Payloads under two bytes cannot hold the short code, so they give null.
    return if (this.data.size < 2) {
        null
    } else {
        val source = Buffer()
        source.writeFully(this.data)
        val code = source.readShort()
        val message = source.readText()

        CloseReason(code, message)
    }
}
