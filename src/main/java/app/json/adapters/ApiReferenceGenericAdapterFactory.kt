/*
 * Factory registered for ApiReference.Generic under "offersReference"; it builds a new
 * ApiReference_GenericJsonAdapter from the supplied Moshi.
 */
package app.json.adapters

import com.squareup.moshi.Moshi
import de.fenvatec.szapp.core.shared.data.model.ApiReference_GenericJsonAdapter

internal object ApiReferenceGenericAdapterFactory : (Moshi) -> ApiReference_GenericJsonAdapter {
    override fun invoke(moshi: Moshi): ApiReference_GenericJsonAdapter = ApiReference_GenericJsonAdapter(moshi = moshi)
}
