/*
 * Singleton function object that builds a new ApiFooterJsonAdapter from the given Moshi on each
 * call.
 */
package app.di4

import de.fenvatec.szapp.news.article.impl.data.source.impl.model.ApiFooterJsonAdapter
import com.squareup.moshi.Moshi

internal object FooterAdapterFactory : (Moshi) -> ApiFooterJsonAdapter {
    override fun invoke(moshi: Moshi): ApiFooterJsonAdapter = ApiFooterJsonAdapter(moshi)
}
