/*
 * Builds the podcastFeed adapter, separate from the plain feed one, as a new
 * ApiPodcastFeedJsonAdapter for each Moshi passed.
 */
package app.di

import de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast.ApiPodcastFeedJsonAdapter
import com.squareup.moshi.Moshi

internal object PodcastFeedAdapterFactory : (Moshi) -> ApiPodcastFeedJsonAdapter {
  override fun invoke(moshi: Moshi): ApiPodcastFeedJsonAdapter = ApiPodcastFeedJsonAdapter(moshi)
}
