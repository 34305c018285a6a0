/*
 * Registered under the name podcastPage, this object builds an ApiPodcastDetailsPageJsonAdapter
 * from the given Moshi on each invoke.
 */
package app.di

import de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast.ApiPodcastDetailsPageJsonAdapter
import com.squareup.moshi.Moshi

internal object PodcastDetailsPageAdapterFactory : (Moshi) -> ApiPodcastDetailsPageJsonAdapter {
  override fun invoke(moshi: Moshi): ApiPodcastDetailsPageJsonAdapter =
    ApiPodcastDetailsPageJsonAdapter(moshi)
}
