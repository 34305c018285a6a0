/*
 * Implementers supply composer data and a piano composer module; requestExperience forwards the
 * first available data to that module.
 */
package app.composer

import app.content3.ComposerData
import piano.composer.PianoComposerModule
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull

interface ComposerViewModel {
    val composerData: Flow<ComposerData?>

    val pianoComposerModule: PianoComposerModule

    suspend fun requestExperience() {
        // Suspends until the first emission; an empty flow or a null emission leaves data null and
        // no request is made.
        val data =
            composerData
                .distinctUntilChanged()
                .firstOrNull()
        data?.let { pianoComposerModule.requestExperience(it, null) }
    }
}
