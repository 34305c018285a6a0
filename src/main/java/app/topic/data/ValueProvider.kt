package app.topic.data

/**
 * Supplies a value on each get call; the measurement set-up's providers implement it.
 */
interface ValueProvider {
    fun get(): Any?
}
