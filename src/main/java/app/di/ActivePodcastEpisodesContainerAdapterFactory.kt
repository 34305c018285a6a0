/*
 * Builds a fresh ApiActivePodcastEpisodesContainerJsonAdapter from the Moshi passed in;
 * registerPodcastTypes hands this object to registerPolymorphic as the container's factory.
 */
package app.di

import de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast.ApiActivePodcastEpisodesContainerJsonAdapter
import com.squareup.moshi.Moshi

internal object ActivePodcastEpisodesContainerAdapterFactory : (Moshi) -> ApiActivePodcastEpisodesContainerJsonAdapter {
    override fun invoke(moshi: Moshi): ApiActivePodcastEpisodesContainerJsonAdapter =
        ApiActivePodcastEpisodesContainerJsonAdapter(moshi)
}
