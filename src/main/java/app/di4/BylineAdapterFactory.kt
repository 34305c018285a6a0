/*
 * Builds a new ApiBylineJsonAdapter per call and serves the keyless, supertype-free ApiByline
 * registration.
 */
package app.di4

import de.fenvatec.szapp.news.article.impl.data.source.impl.model.ApiBylineJsonAdapter
import com.squareup.moshi.Moshi

internal object BylineAdapterFactory : (Moshi) -> ApiBylineJsonAdapter {
    override fun invoke(moshi: Moshi): ApiBylineJsonAdapter = ApiBylineJsonAdapter(moshi)
}
