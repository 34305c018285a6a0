/*
 * Factory registered for ApiImage, building a new ApiImageJsonAdapter from the Moshi passed in on
 * each call.
 */
package app.json.adapters

import com.squareup.moshi.Moshi
import de.fenvatec.szapp.core.shared.data.model.ApiImageJsonAdapter

internal object ApiImageAdapterFactory : (Moshi) -> ApiImageJsonAdapter {
    override fun invoke(moshi: Moshi): ApiImageJsonAdapter = ApiImageJsonAdapter(moshi = moshi)
}
