/*
 * Factory shared by all fifteen Native reference ids; each call creates a new
 * ApiReference_NativeJsonAdapter from the given Moshi.
 */
package app.json.adapters

import com.squareup.moshi.Moshi
import de.fenvatec.szapp.core.shared.data.model.ApiReference_NativeJsonAdapter

internal object ApiReferenceNativeAdapterFactory : (Moshi) -> ApiReference_NativeJsonAdapter {
    override fun invoke(moshi: Moshi): ApiReference_NativeJsonAdapter = ApiReference_NativeJsonAdapter(moshi = moshi)
}
