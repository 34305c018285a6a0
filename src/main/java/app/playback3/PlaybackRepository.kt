package app.playback3

import kotlinx.coroutines.flow.Flow
import playback.saved.DbEvreLia

/**
 * Hosts saved playback points.
 *
 * [syncPlayback] saves a new playback point and clears the saved playbacks right after it.
 */
abstract class PlaybackRepository {

    /**
     * Returns a [Flow] that emits a list of all saved playbacks.
     */
    abstract fun observePlayback(): Flow<List<DbEvreLia>>

    /**
     * Returns the saved playback position for [mediaId].
     *
     * @param mediaId The mediaId for which the playback position is returned.
     *
     * @return the saved playback time for the provided [mediaId].
     */
    abstract suspend fun getSavedPosition(mediaId: String): Long

    /**
     * Saves the provided [dbEvreLia] to the database.
     *
     * @param dbEvreLia The new playback point to be saved.
     */
    abstract suspend fun savePlayback(dbEvreLia: DbEvreLia)

    /**
     * Clears saved playbacks from the database.
     */
    abstract suspend fun clearPlayback()

    /**
     * Synchronizes the playback by saving the [dbEvreLia] to the database
     * and clearing saved playbacks after it.
     *
     * @param dbEvreLia The new playback point to be synchronized.
     */
    open suspend fun syncPlayback(dbEvreLia: DbEvreLia) {
        // The save runs before the clear, as the class comment describes; if savePlayback throws,
        // the exception propagates and clearPlayback is never reached.
        savePlayback(dbEvreLia)
        // What this clear removes is left to the subclass, so whether the point just saved
        // survives depends on that implementation.
        clearPlayback()
    }
}
