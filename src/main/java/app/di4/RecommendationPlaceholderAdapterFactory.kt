/*
 * Singleton function object that builds a new ApiRecommendationPlaceholderJsonAdapter from the
 * Moshi instance it is handed on each call.
 */
package app.di4

import de.fenvatec.szapp.news.article.impl.data.source.impl.model.ApiRecommendationPlaceholderJsonAdapter
import com.squareup.moshi.Moshi

internal object RecommendationPlaceholderAdapterFactory : (Moshi) -> ApiRecommendationPlaceholderJsonAdapter {
    override fun invoke(moshi: Moshi): ApiRecommendationPlaceholderJsonAdapter =
        ApiRecommendationPlaceholderJsonAdapter(moshi)
}
