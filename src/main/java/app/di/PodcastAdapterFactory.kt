/*
 * Factory for the "podcast" type that wraps the supplied Moshi in a new ApiPodcastJsonAdapter per
 * call.
 */
package app.di

import de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast.ApiPodcastJsonAdapter
import com.squareup.moshi.Moshi

internal object PodcastAdapterFactory : (Moshi) -> ApiPodcastJsonAdapter {
  override fun invoke(moshi: Moshi): ApiPodcastJsonAdapter = ApiPodcastJsonAdapter(moshi)
}
