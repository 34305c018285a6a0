package app.logging

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object LoggerProvider : KoinComponent {

    /**
     * Resolved lazily from Koin on first access, so Koin must be started before then.
     */
    @get:JvmName("logger")
    val logger: Logger2 by inject()

    // Callers also reach the logger through these calls.
    fun getLogger(): Logger2 = logger
    fun get(): Logger2 = logger
    fun getInstance(): Logger2 = logger
}
