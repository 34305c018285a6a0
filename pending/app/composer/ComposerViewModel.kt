package app.composer

import app.content3.ComposerData
import piano.composer.PianoComposerModule
import xo.B
import xo.g_2
import xo.y

interface ComposerViewModel {
    fun getStateFlow(): g_2<ComposerData>

    fun getNavigator(): PianoComposerModule

    /**
     * If the state resolves to null, no experience is requested.
     */
    suspend fun requestExperience() {
        val data =
            getStateFlow()
                .y()
                .B()
        data?.let { getNavigator().requestExperience(it, null) }
    }
}
