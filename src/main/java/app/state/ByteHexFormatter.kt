/*
 * Formats a byte as two uppercase hex digits; -1 gives FF.
 */
package app.state

internal object ByteHexFormatter : (Byte) -> String {
    override fun invoke(byte: Byte): String = "%02X".format(byte)
}
