/*
 * Factory registered for ApiTextInline under "inlineText", creating a new ApiTextInlineJsonAdapter
 * from the Moshi.
 */
package app.json.adapters

import com.squareup.moshi.Moshi
import de.fenvatec.szapp.core.shared.data.model.ApiTextInlineJsonAdapter

internal object ApiTextInlineAdapterFactory : (Moshi) -> ApiTextInlineJsonAdapter {
    override fun invoke(moshi: Moshi): ApiTextInlineJsonAdapter = ApiTextInlineJsonAdapter(moshi = moshi)
}
