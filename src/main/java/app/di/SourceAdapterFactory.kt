/*
 * Factory for the plain "source" type, returning a new ApiSourceJsonAdapter built from each Moshi
 * it is given.
 */
package app.di

import de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast.ApiSourceJsonAdapter
import com.squareup.moshi.Moshi

internal object SourceAdapterFactory : (Moshi) -> ApiSourceJsonAdapter {
  override fun invoke(moshi: Moshi): ApiSourceJsonAdapter = ApiSourceJsonAdapter(moshi)
}
