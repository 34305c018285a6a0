/*
 * Singleton function object that builds a new ApiSummaryJsonAdapter from the given Moshi on each
 * call.
 */
package app.di4

import de.fenvatec.szapp.news.article.impl.data.source.impl.model.ApiSummaryJsonAdapter
import com.squareup.moshi.Moshi

internal object SummaryAdapterFactory : (Moshi) -> ApiSummaryJsonAdapter {
    override fun invoke(moshi: Moshi): ApiSummaryJsonAdapter = ApiSummaryJsonAdapter(moshi)
}
