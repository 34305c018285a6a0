package provider

import playback.StoredPlayer

/**
 * Abstraction for providing a [StoredPlayer] instance.
 */
interface EmbedProvider {
    /**
     * Each call yields a StoredPlayer for the caller to use.
     */
    fun get(): StoredPlayer
}
