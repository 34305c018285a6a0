/*
 * Factory registered for ApiTextEmphasis under "emphasis", creating a new
 * ApiTextEmphasisJsonAdapter from the Moshi.
 */
package app.json.adapters

import com.squareup.moshi.Moshi
import de.fenvatec.szapp.core.shared.data.model.ApiTextEmphasisJsonAdapter

internal object ApiTextEmphasisAdapterFactory : (Moshi) -> ApiTextEmphasisJsonAdapter {
    override fun invoke(moshi: Moshi): ApiTextEmphasisJsonAdapter = ApiTextEmphasisJsonAdapter(moshi = moshi)
}
