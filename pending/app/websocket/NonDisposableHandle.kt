/*
 * Supplies a singleton handle whose dispose is a no-op, for use wherever a ComponentFactory is
 * required.
 */
package app.websocket

import disposables.ComponentFactory

/**
 * A handle whose [dispose] does nothing.
 */
object NonDisposableHandle : ComponentFactory {
    override fun dispose() {}

    override fun equals(other: Any?): Boolean =
        (other === this) || (other is NonDisposableHandle)

    /**
     * The fixed hash stays consistent with equals, which treats every instance as equal.
     */
    override fun hashCode(): Int = 207988788

    override fun toString(): String = "NonDisposableHandle"
}
