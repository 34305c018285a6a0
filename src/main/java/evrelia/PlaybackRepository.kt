/*
 * Declares suspend reads and writes of playback state, plus a stream of playbacks.
 */
package evrelia

import kotlinx.coroutines.flow.Flow
import playback3.EvreLia

interface PlaybackRepository {
	suspend fun loadPosition(mediaId: String): Long
	suspend fun savePlayback(evreLia: EvreLia)
	fun observePlaybacks(): Flow<List<EvreLia>>
}
