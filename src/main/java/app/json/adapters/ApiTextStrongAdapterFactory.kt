/*
 * Factory registered for ApiTextStrong under "strong", creating a new ApiTextStrongJsonAdapter
 * from the Moshi.
 */
package app.json.adapters

import com.squareup.moshi.Moshi
import de.fenvatec.szapp.core.shared.data.model.ApiTextStrongJsonAdapter

internal object ApiTextStrongAdapterFactory : (Moshi) -> ApiTextStrongJsonAdapter {
    override fun invoke(moshi: Moshi): ApiTextStrongJsonAdapter = ApiTextStrongJsonAdapter(moshi = moshi)
}
