/*
 * Factory registered for ApiTagList under "tagList", constructing a new ApiTagListJsonAdapter per
 * call.
 */
package app.json.adapters

import com.squareup.moshi.Moshi
import de.fenvatec.szapp.core.shared.data.model.ApiTagListJsonAdapter

internal object ApiTagListAdapterFactory : (Moshi) -> ApiTagListJsonAdapter {
    override fun invoke(moshi: Moshi): ApiTagListJsonAdapter = ApiTagListJsonAdapter(moshi = moshi)
}
