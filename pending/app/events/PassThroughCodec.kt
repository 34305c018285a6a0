package app.events

/**
 * StringCodec that returns its input unchanged when encoding and decoding.
 */
internal object PassThroughCodec : StringCodec {
    override fun decode(data: String): String = data

    override fun encode(data: String): String = data
}
