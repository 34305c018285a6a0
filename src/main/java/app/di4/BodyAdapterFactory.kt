/*
 * Singleton function object that builds a new ApiBodyJsonAdapter from the given Moshi on each
 * call.
 */
package app.di4

import de.fenvatec.szapp.news.article.impl.data.source.impl.model.ApiBodyJsonAdapter
import com.squareup.moshi.Moshi

internal object BodyAdapterFactory : (Moshi) -> ApiBodyJsonAdapter {
    override fun invoke(moshi: Moshi): ApiBodyJsonAdapter = ApiBodyJsonAdapter(moshi)
}
