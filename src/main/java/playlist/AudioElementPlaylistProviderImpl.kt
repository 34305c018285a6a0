package playlist

import app.playback4.AudioElementSource
import podcast2.PlaylistEpisode

/**
 * Plays the neighbours of the current audio element within the cached playlist that holds it
 * (PlaylistController caches the PlaylistEpisode lists under their playlist ids).
 */
internal class AudioElementPlaylistProviderImpl(
    audioPlayerModule: AudioElementSource,
) : PlaylistProvider<PlaylistEpisode>(audioPlayerModule) {

    override suspend fun canSkip(skip: PlaylistProvider.SkipDirection): Boolean = getEpisode(skip) != null

    override suspend fun play(skip: PlaylistProvider.SkipDirection): Unit? {
        val episode = getEpisode(skip) ?: return null
        playAudioElement(episode)
        return Unit
    }

    // The episode next to the current one in its playlist, or null past either end.
    private suspend fun getEpisode(skip: PlaylistProvider.SkipDirection): PlaylistEpisode? {
        val current = currentAudioElement() as? PlaylistEpisode ?: return null
        val playlist = current.playlistId?.let { playlistCache[it] } ?: return null
        val index = playlist.indexOfFirst { it.id == current.id }.takeIf { it >= 0 } ?: return null
        return playlist.getOrNull(index + skip.indexDirection)
    }
}
