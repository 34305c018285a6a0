/*
 * Singleton function object that builds a new ApiArticleJsonAdapter from the given Moshi instance
 * on each call.
 */
package app.di4

import de.fenvatec.szapp.news.article.impl.data.source.impl.model.ApiArticleJsonAdapter
import com.squareup.moshi.Moshi

internal object ArticleAdapterFactory : (Moshi) -> ApiArticleJsonAdapter {
    override fun invoke(moshi: Moshi): ApiArticleJsonAdapter = ApiArticleJsonAdapter(moshi)
}
