/*
 * Factory for podcastPlaceholder, the first type that registerPodcastTypes registers; each invoke
 * constructs an ApiPodcastPlaceholderJsonAdapter from the Moshi.
 */
package app.di

import de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast.ApiPodcastPlaceholderJsonAdapter
import com.squareup.moshi.Moshi

internal object PodcastPlaceholderAdapterFactory : (Moshi) -> ApiPodcastPlaceholderJsonAdapter {
  override fun invoke(moshi: Moshi): ApiPodcastPlaceholderJsonAdapter =
    ApiPodcastPlaceholderJsonAdapter(moshi)
}
