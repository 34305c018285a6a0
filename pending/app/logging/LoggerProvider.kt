package app.logging

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object LoggerProvider : KoinComponent {

    /**
     * Resolved lazily from Koin on first access, so Koin must be started before then.
     */
    val logger: Logger2 by inject()
}
