/*
 * Single factory reused by the registration for each bullet-point id; each call builds a new
 * ApiTextBulletPointsJsonAdapter from the given Moshi.
 */
package app.json.adapters

import com.squareup.moshi.Moshi
import de.fenvatec.szapp.core.shared.data.model.ApiTextBulletPointsJsonAdapter

internal object ApiTextBulletPointsAdapterFactory : (Moshi) -> ApiTextBulletPointsJsonAdapter {
    override fun invoke(moshi: Moshi): ApiTextBulletPointsJsonAdapter = ApiTextBulletPointsJsonAdapter(moshi = moshi)
}
