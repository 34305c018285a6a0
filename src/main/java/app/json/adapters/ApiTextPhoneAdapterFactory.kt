/*
 * Factory registered for ApiTextPhone under "phone", building a new ApiTextPhoneJsonAdapter per
 * call.
 */
package app.json.adapters

import com.squareup.moshi.Moshi
import de.fenvatec.szapp.core.shared.data.model.ApiTextPhoneJsonAdapter

internal object ApiTextPhoneAdapterFactory : (Moshi) -> ApiTextPhoneJsonAdapter {
    override fun invoke(moshi: Moshi): ApiTextPhoneJsonAdapter = ApiTextPhoneJsonAdapter(moshi = moshi)
}
