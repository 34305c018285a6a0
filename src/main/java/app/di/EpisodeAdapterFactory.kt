/*
 * Creates a new ApiEpisodeJsonAdapter around the given Moshi on each call, serving as the
 * "episode" type's factory.
 */
package app.di

import de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast.ApiEpisodeJsonAdapter
import com.squareup.moshi.Moshi

internal object EpisodeAdapterFactory : (Moshi) -> ApiEpisodeJsonAdapter {
  override fun invoke(moshi: Moshi): ApiEpisodeJsonAdapter = ApiEpisodeJsonAdapter(moshi)
}
