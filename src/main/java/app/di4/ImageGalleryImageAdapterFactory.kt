/*
 * Singleton function object that builds a new ApiImageGalleryImageJsonAdapter from the given Moshi
 * instance on each call.
 */
package app.di4

import de.fenvatec.szapp.news.article.impl.data.source.impl.model.ApiImageGalleryImageJsonAdapter
import com.squareup.moshi.Moshi

internal object ImageGalleryImageAdapterFactory : (Moshi) -> ApiImageGalleryImageJsonAdapter {
    override fun invoke(moshi: Moshi): ApiImageGalleryImageJsonAdapter =
        ApiImageGalleryImageJsonAdapter(moshi)
}
