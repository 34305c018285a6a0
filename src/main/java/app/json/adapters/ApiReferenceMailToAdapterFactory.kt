/*
 * Factory registered for ApiReference.MailTo under "mailtoReference"; it constructs a new
 * ApiReference_MailToJsonAdapter from the supplied Moshi.
 */
package app.json.adapters

import com.squareup.moshi.Moshi
import de.fenvatec.szapp.core.shared.data.model.ApiReference_MailToJsonAdapter

internal object ApiReferenceMailToAdapterFactory : (Moshi) -> ApiReference_MailToJsonAdapter {
    override fun invoke(moshi: Moshi): ApiReference_MailToJsonAdapter = ApiReference_MailToJsonAdapter(moshi = moshi)
}
