/*
 * Builds an ApiTextToSpeechJsonAdapter from the given Moshi for the textToSpeech registration;
 * this adapter lives in model, not model.podcast.
 */
package app.di

import de.fenvatec.szapp.media.audioplayer.impl.data.model.ApiTextToSpeechJsonAdapter
import com.squareup.moshi.Moshi

internal object TextToSpeechAdapterFactory : (Moshi) -> ApiTextToSpeechJsonAdapter {
  override fun invoke(moshi: Moshi): ApiTextToSpeechJsonAdapter = ApiTextToSpeechJsonAdapter(moshi)
}
