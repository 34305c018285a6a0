/*
 * Factory for podcastEpisodeAudio: each call constructs an ApiPodcastEpisodeAudioJsonAdapter,
 * handing it the Moshi it was given.
 */
package app.di

import de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast.ApiPodcastEpisodeAudioJsonAdapter
import com.squareup.moshi.Moshi

internal object PodcastEpisodeAudioAdapterFactory : (Moshi) -> ApiPodcastEpisodeAudioJsonAdapter {
  override fun invoke(moshi: Moshi): ApiPodcastEpisodeAudioJsonAdapter =
    ApiPodcastEpisodeAudioJsonAdapter(moshi)
}
