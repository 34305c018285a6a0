/*
 * Singleton function object that builds a new ApiImageGalleryJsonAdapter from the given Moshi
 * instance on each call.
 */
package app.di4

import de.fenvatec.szapp.news.article.impl.data.source.impl.model.ApiImageGalleryJsonAdapter
import com.squareup.moshi.Moshi

internal object ImageGalleryAdapterFactory : (Moshi) -> ApiImageGalleryJsonAdapter {
    override fun invoke(moshi: Moshi): ApiImageGalleryJsonAdapter = ApiImageGalleryJsonAdapter(moshi)
}
