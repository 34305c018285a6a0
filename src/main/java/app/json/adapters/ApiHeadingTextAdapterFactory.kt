/*
 * Supplies the factory paired with ApiHeadingText; each call builds a new
 * ApiHeadingTextJsonAdapter from the given Moshi.
 */
package app.json.adapters

import com.squareup.moshi.Moshi
import de.fenvatec.szapp.core.shared.data.model.ApiHeadingTextJsonAdapter

internal object ApiHeadingTextAdapterFactory : (Moshi) -> ApiHeadingTextJsonAdapter {
    override fun invoke(moshi: Moshi): ApiHeadingTextJsonAdapter = ApiHeadingTextJsonAdapter(moshi = moshi)
}
