/*
 * Singleton function object that builds a new ApiParagraphJsonAdapter from the given Moshi on each
 * call.
 */
package app.di4

import de.fenvatec.szapp.news.article.impl.data.source.impl.model.ApiParagraphJsonAdapter
import com.squareup.moshi.Moshi

internal object ParagraphAdapterFactory : (Moshi) -> ApiParagraphJsonAdapter {
    override fun invoke(moshi: Moshi): ApiParagraphJsonAdapter = ApiParagraphJsonAdapter(moshi)
}
