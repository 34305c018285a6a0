/*
 * Factory registered for ApiReference.Playable under "playableReference"; it builds a new
 * ApiReference_PlayableJsonAdapter from the supplied Moshi.
 */
package app.json.adapters

import com.squareup.moshi.Moshi
import de.fenvatec.szapp.core.shared.data.model.ApiReference_PlayableJsonAdapter

internal object ApiReferencePlayableAdapterFactory : (Moshi) -> ApiReference_PlayableJsonAdapter {
    override fun invoke(moshi: Moshi): ApiReference_PlayableJsonAdapter = ApiReference_PlayableJsonAdapter(moshi = moshi)
}
