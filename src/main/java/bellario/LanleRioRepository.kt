/*
 * Exposes a PlaybackRepository's stored playback records as EvreLia entities, and saves EvreLia
 * back through it.
 */
package bellario

import app.playback3.PlaybackRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import playback.saved.DbEvreLia
import playback3.EvreLia

/**
 * Wraps PlaybackRepository and converts between its stored playback records and EvreLia.
 */
class LanleRioRepository(
    private val lanleRioDao: PlaybackRepository,
) {
    fun getActivePlaybacks(): Flow<List<EvreLia>> =
        lanleRioDao
            .observePlayback()
            .map {
                // Each emitted list is converted element by element with toEntity.
                it.map { playback -> playback.toEntity() }
            }

    suspend fun getPlaybackPosition(mediaId: String): Long =
        lanleRioDao.getSavedPosition(mediaId)

    suspend fun savePlayback(evreLia: EvreLia) {
        // fromEntity is called within DbEvreLia's scope to produce the stored form passed to
        // syncPlayback.
        lanleRioDao.syncPlayback(with(DbEvreLia) { evreLia.fromEntity() })
    }
}
