/*
 * Stateless factory for podcastIntro that constructs a new ApiPodcastIntroJsonAdapter around
 * whichever Moshi instance it is given.
 */
package app.di

import de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast.ApiPodcastIntroJsonAdapter
import com.squareup.moshi.Moshi

internal object PodcastIntroAdapterFactory : (Moshi) -> ApiPodcastIntroJsonAdapter {
  override fun invoke(moshi: Moshi): ApiPodcastIntroJsonAdapter = ApiPodcastIntroJsonAdapter(moshi)
}
