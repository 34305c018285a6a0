package analytics

/**
 * Returns the receiver unchanged. Appending it to a `when` turns the `when` into an expression,
 * so the compiler requires it to be exhaustive.
 */
val <T : Any> T.exhaustive: T
    get() = this
