package app.state

import io.reactivex.functions.Function

/**
 * Hands every Envelope through unchanged, as a map stage without a transform.
 */
internal object PassThroughMapper : Function<Envelope, Envelope> {
    override fun apply(it: Envelope): Envelope {
        return it
    }
}
