/*
 * Factory registered for ApiReference.Web under "webReference", building a new
 * ApiReference_WebJsonAdapter from the given Moshi.
 */
package app.json.adapters

import com.squareup.moshi.Moshi
import de.fenvatec.szapp.core.shared.data.model.ApiReference_WebJsonAdapter

internal object ApiReferenceWebAdapterFactory : (Moshi) -> ApiReference_WebJsonAdapter {
    override fun invoke(moshi: Moshi): ApiReference_WebJsonAdapter = ApiReference_WebJsonAdapter(moshi = moshi)
}
