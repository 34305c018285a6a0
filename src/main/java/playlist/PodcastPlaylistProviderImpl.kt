/*
 * Finds the episode before or after the one now playing in its podcast's episode list and starts
 * it. The current audio element must be Labeled: its label picks the podcast and its id locates
 * the episode. Loaded episode lists are kept in playlistCache. Playing fetches the episode's
 * sources, builds a track from the first emission, sets its audio URL on the element state and
 * passes it to playAudioElement.
 */
package playlist

import app.content3.successData
import app.mapping.setAudioUrl
import app.mapping.toTrackWithProgress
import app.playback4.AudioElementSource
import app.podcast2.EpisodeRepository
import app.podcast2.PodcastSubscribers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import podcast2.EpisodeBase
import podcast2.Labeled
import podcast2.PodcastEpisode
import podcast2.PodcastEpisodeItem
import podcast2.PodcastEpisodeSources

internal class PodcastPlaylistProviderImpl(
    private val audioPlayerModule: AudioElementSource,
    private val getPodcastPlaylistUseCase: PodcastSubscribers,
    private val getPodcastMediaByEpisodeIdUseCase: EpisodeRepository,
) : PlaylistProvider<PodcastEpisode>(audioPlayerModule) {
    /**
     * Runs the same lookup as play but does not check for media, so play can still return null
     * when this is true.
     */
    override suspend fun canSkip(skip: PlaylistProvider.SkipDirection): Boolean =
        getPodcastEpisode(skip) != null

    // Returns null when there is no episode to skip to or no playable media for it.
    override suspend fun play(skip: PlaylistProvider.SkipDirection): Unit? {
        val podcastEpisode =
            getPodcastEpisode(skip) ?: return null
        // Only the first emitted sources value is used; a flow that ends without emitting plays
        // nothing.
        val item = getPodcastMediaByEpisodeIdUseCase.getEpisode(podcastEpisode.id)
            .successData()
            .mapToEpisodeItem(podcastEpisode)
            .firstOrNull() ?: return null
        playAudioElement(item)
        return Unit
    }

    private suspend fun getPodcastEpisode(skip: PlaylistProvider.SkipDirection): PodcastEpisode? {
        val labeled = currentAudioElement() as? Labeled ?: return null
        val playlist = getOrLoadPlaylist(labeled.label) ?: return null
        val episodeIndex = playlist.indexOfEpisode(labeled.id) ?: return null
        // With indexDirection 1 and the current episode at index 3, this returns index 4;
        // getOrNull gives null past either end.
        return playlist.getOrNull(episodeIndex + (skip.indexDirection))
    }

    /**
     * A null label yields no playlist.
     */
    private suspend fun getOrLoadPlaylist(podcastId: String?): List<PodcastEpisode>? =
        podcastId?.let { playlistCache[it] ?: loadPodcastPlaylist(podcastId) }

    /**
     * Null results are not cached, so a later call loads again.
     */
    private suspend fun loadPodcastPlaylist(podcastId: String): List<PodcastEpisode>? =
        getPodcastPlaylistUseCase.getSubscribers(podcastId)?.also {
            playlistCache[podcastId] = it
        }

    /**
     * takeIf turns indexOfFirst's -1 into null.
     */
    private fun List<PodcastEpisode>.indexOfEpisode(episodeId: String): Int? =
        indexOfFirst { it.id == episodeId }.takeIf { it >= 0 }

    private fun Flow<PodcastEpisodeSources>.mapToEpisodeItem(
        episode: PodcastEpisode
    ): Flow<PodcastEpisodeItem> =
        map { sources ->
            episode.toTrackWithProgress().also {
                it.setMediaUrl(sources.url)
            }
        }

    /**
     * The URL goes to the currentEpisode of the element state looked up with this track.
     */
    private fun EpisodeBase.setMediaUrl(audioUrl: String?) {
        audioPlayerModule.getElementState(this).currentEpisode.setAudioUrl(audioUrl)
    }
}
