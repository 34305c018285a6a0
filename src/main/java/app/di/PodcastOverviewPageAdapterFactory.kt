/*
 * Provides the podcastOverviewPage factory used by registerPodcastTypes; every call yields a newly
 * constructed ApiPodcastOverviewPageJsonAdapter for the given Moshi.
 */
package app.di

import de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast.ApiPodcastOverviewPageJsonAdapter
import com.squareup.moshi.Moshi

internal object PodcastOverviewPageAdapterFactory : (Moshi) -> ApiPodcastOverviewPageJsonAdapter {
  override fun invoke(moshi: Moshi): ApiPodcastOverviewPageJsonAdapter =
    ApiPodcastOverviewPageJsonAdapter(moshi)
}
