/*
 * Factory for podcastEpisodeSource, kept separate from SourceAdapterFactory; each invoke builds a
 * new ApiPodcastEpisodeSourceJsonAdapter from the given Moshi.
 */
package app.di

import de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast.ApiPodcastEpisodeSourceJsonAdapter
import com.squareup.moshi.Moshi

internal object PodcastEpisodeSourceAdapterFactory : (Moshi) -> ApiPodcastEpisodeSourceJsonAdapter {
  override fun invoke(moshi: Moshi): ApiPodcastEpisodeSourceJsonAdapter =
    ApiPodcastEpisodeSourceJsonAdapter(moshi)
}
