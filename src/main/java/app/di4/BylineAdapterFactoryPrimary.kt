/*
 * Builds a new ApiBylineJsonAdapter per call and serves the keyed "byline" registration under
 * ApiFallback.
 */
package app.di4

import de.fenvatec.szapp.news.article.impl.data.source.impl.model.ApiBylineJsonAdapter
import com.squareup.moshi.Moshi

internal object BylineAdapterFactoryPrimary : (Moshi) -> ApiBylineJsonAdapter {
    override fun invoke(moshi: Moshi): ApiBylineJsonAdapter = ApiBylineJsonAdapter(moshi)
}
