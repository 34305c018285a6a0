/*
 * Acts as the latestPodcastEpisodes factory: every invoke constructs a separate
 * ApiLatestPodcastEpisodesJsonAdapter, passing the supplied Moshi into its constructor.
 */
package app.di

import de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast.ApiLatestPodcastEpisodesJsonAdapter
import com.squareup.moshi.Moshi

internal object LatestPodcastEpisodesAdapterFactory : (Moshi) -> ApiLatestPodcastEpisodesJsonAdapter {
    override fun invoke(moshi: Moshi): ApiLatestPodcastEpisodesJsonAdapter =
        ApiLatestPodcastEpisodesJsonAdapter(moshi)
}
