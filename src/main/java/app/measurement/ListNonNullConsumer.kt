package app.measurement

import io.reactivex.rxjava3.functions.Consumer

/**
 * Accepts any list, empty or not, and ignores it.
 */
internal object ListNonNullConsumer : Consumer<List<*>> {
    override fun accept(t: List<*>) {
        // The stored events need no further handling.
    }
}
