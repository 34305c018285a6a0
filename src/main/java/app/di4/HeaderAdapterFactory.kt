/*
 * Singleton function object that builds a new ApiHeaderJsonAdapter from the given Moshi on each
 * call.
 */
package app.di4

import de.fenvatec.szapp.news.article.impl.data.source.impl.model.ApiHeaderJsonAdapter
import com.squareup.moshi.Moshi

internal object HeaderAdapterFactory : (Moshi) -> ApiHeaderJsonAdapter {
    override fun invoke(moshi: Moshi): ApiHeaderJsonAdapter = ApiHeaderJsonAdapter(moshi)
}
