/*
 * Factory registered for ApiText under "text", returning a new ApiTextJsonAdapter per call.
 */
package app.json.adapters

import com.squareup.moshi.Moshi
import de.fenvatec.szapp.core.shared.data.model.ApiTextJsonAdapter

internal object ApiTextAdapterFactory : (Moshi) -> ApiTextJsonAdapter {
    override fun invoke(moshi: Moshi): ApiTextJsonAdapter = ApiTextJsonAdapter(moshi = moshi)
}
