package app.measurement

import app.state.LazyProvider

/**
 * As a data class, equality and hashing depend only on rawJson.
 */
internal data class Identifier(public val rawJson: String) {
    init {
        // Creates the lazy holder for this identifier; its value is not read here.
        lazy(LazyProvider(this, 3))
    }
}
