/*
 * Supplies the factory for the ApiReference.Browsable subtype; each invocation constructs a new
 * ApiReference_BrowsableJsonAdapter from the given Moshi.
 */
package app.json.adapters

import com.squareup.moshi.Moshi
import de.fenvatec.szapp.core.shared.data.model.ApiReference_BrowsableJsonAdapter

internal object ApiReferenceBrowsableAdapterFactory : (Moshi) -> ApiReference_BrowsableJsonAdapter {
    override fun invoke(moshi: Moshi): ApiReference_BrowsableJsonAdapter = ApiReference_BrowsableJsonAdapter(moshi = moshi)
}
