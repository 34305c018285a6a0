/*
 * Provides the latestPodcastEpisodesContainer factory; as a stateless object it can be shared, and
 * each invoke builds a new ApiLatestPodcastEpisodesContainerJsonAdapter from the given Moshi.
 */
package app.di

import de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast.ApiLatestPodcastEpisodesContainerJsonAdapter
import com.squareup.moshi.Moshi

internal object LatestPodcastEpisodesContainerAdapterFactory : (Moshi) -> ApiLatestPodcastEpisodesContainerJsonAdapter {
    override fun invoke(moshi: Moshi): ApiLatestPodcastEpisodesContainerJsonAdapter =
        ApiLatestPodcastEpisodesContainerJsonAdapter(moshi)
}
