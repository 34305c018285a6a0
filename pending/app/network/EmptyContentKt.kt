package app.network

import io.ktor.http.content.OutgoingContent

object EmptyContentKt : OutgoingContent.NoContent() {

    private val EMPTY_LENGTH = 0L

    override val contentLength: Long? get() = EMPTY_LENGTH

    /**
     * Since this is a singleton, equality reduces to a type check, and the fixed hashCode stays
     * consistent with it.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is EmptyContentKt
    }

    override fun hashCode(): Int = 1450860306

    override fun toString(): String = "EmptyContent"
}
