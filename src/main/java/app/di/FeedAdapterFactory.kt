/*
 * Serves as the "feed" type's factory, constructing a new ApiFeedJsonAdapter from each Moshi it
 * receives.
 */
package app.di

import de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast.ApiFeedJsonAdapter
import com.squareup.moshi.Moshi

internal object FeedAdapterFactory : (Moshi) -> ApiFeedJsonAdapter {
  override fun invoke(moshi: Moshi): ApiFeedJsonAdapter = ApiFeedJsonAdapter(moshi)
}
