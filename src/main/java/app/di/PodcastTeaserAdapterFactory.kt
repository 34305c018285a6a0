/*
 * Builds a new ApiPodcastTeaserJsonAdapter from the supplied Moshi whenever invoked, serving the
 * podcastTeaser registration.
 */
package app.di

import de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast.ApiPodcastTeaserJsonAdapter
import com.squareup.moshi.Moshi

internal object PodcastTeaserAdapterFactory : (Moshi) -> ApiPodcastTeaserJsonAdapter {
  override fun invoke(moshi: Moshi): ApiPodcastTeaserJsonAdapter =
    ApiPodcastTeaserJsonAdapter(moshi)
}
