/*
 * Creates the podcastEpisodeList adapter, passing the received Moshi into a new
 * ApiPodcastEpisodeListJsonAdapter every time it is invoked.
 */
package app.di

import de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast.ApiPodcastEpisodeListJsonAdapter
import com.squareup.moshi.Moshi

internal object PodcastEpisodeListAdapterFactory : (Moshi) -> ApiPodcastEpisodeListJsonAdapter {
  override fun invoke(moshi: Moshi): ApiPodcastEpisodeListJsonAdapter =
    ApiPodcastEpisodeListJsonAdapter(moshi)
}
