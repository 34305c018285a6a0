/*
 * Returns a new SimpleLogger on every read of SIMPLE.
 */
package logging

@Suppress("CUSTOM_GETTERS_SETTERS")
public val Logger2.Companion.SIMPLE: Logger2 get() = SimpleLogger()
