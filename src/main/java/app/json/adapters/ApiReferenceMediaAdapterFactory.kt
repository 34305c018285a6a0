/*
 * Factory registered for ApiReference.Media under "mediaReference"; each call creates a new
 * ApiReference_MediaJsonAdapter from the given Moshi.
 */
package app.json.adapters

import com.squareup.moshi.Moshi
import de.fenvatec.szapp.core.shared.data.model.ApiReference_MediaJsonAdapter

internal object ApiReferenceMediaAdapterFactory : (Moshi) -> ApiReference_MediaJsonAdapter {
    override fun invoke(moshi: Moshi): ApiReference_MediaJsonAdapter = ApiReference_MediaJsonAdapter(moshi = moshi)
}
