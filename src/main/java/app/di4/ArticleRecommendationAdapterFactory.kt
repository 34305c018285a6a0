/*
 * Singleton function object that builds a new ApiArticleRecommendationJsonAdapter from the Moshi
 * instance it is handed on each call.
 */
package app.di4

import de.fenvatec.szapp.news.article.impl.data.source.impl.model.ApiArticleRecommendationJsonAdapter
import com.squareup.moshi.Moshi

internal object ArticleRecommendationAdapterFactory : (Moshi) -> ApiArticleRecommendationJsonAdapter {
    override fun invoke(moshi: Moshi): ApiArticleRecommendationJsonAdapter =
        ApiArticleRecommendationJsonAdapter(moshi)
}
