/*
 * Supplies the podcastEpisode factory, returning a newly constructed ApiPodcastEpisodeJsonAdapter
 * for whatever Moshi instance is passed in.
 */
package app.di

import de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast.ApiPodcastEpisodeJsonAdapter
import com.squareup.moshi.Moshi

internal object PodcastEpisodeAdapterFactory : (Moshi) -> ApiPodcastEpisodeJsonAdapter {
  override fun invoke(moshi: Moshi): ApiPodcastEpisodeJsonAdapter =
    ApiPodcastEpisodeJsonAdapter(moshi)
}
