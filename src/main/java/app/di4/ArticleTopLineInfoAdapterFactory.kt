/*
 * Singleton function object that builds a new ApiArticleTopLineInfoJsonAdapter from the Moshi
 * instance it is handed on each call.
 */
package app.di4

import de.fenvatec.szapp.news.article.impl.data.source.impl.model.ApiArticleTopLineInfoJsonAdapter
import com.squareup.moshi.Moshi

internal object ArticleTopLineInfoAdapterFactory : (Moshi) -> ApiArticleTopLineInfoJsonAdapter {
    override fun invoke(moshi: Moshi): ApiArticleTopLineInfoJsonAdapter =
        ApiArticleTopLineInfoJsonAdapter(moshi)
}
