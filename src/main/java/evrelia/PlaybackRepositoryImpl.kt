package evrelia

import kotlinx.coroutines.flow.Flow
import playback3.EvreLia
import bellario.LanleRioRepository

/**
 * Passes every call unchanged to LanleRioRepository and adds no caching or mapping.
 */
class PlaybackRepositoryImpl(
	private val lanleRioRepository: LanleRioRepository
) : PlaybackRepository {

	override suspend fun loadPosition(mediaId: String): Long = lanleRioRepository.getPlaybackPosition(mediaId)

	override suspend fun savePlayback(evreLia: EvreLia) = lanleRioRepository.savePlayback(evreLia)

	/**
	 * Emits the list that getActivePlaybacks yields.
	 */
	override fun observePlaybacks(): Flow<List<EvreLia>> = lanleRioRepository.getActivePlaybacks()
}
