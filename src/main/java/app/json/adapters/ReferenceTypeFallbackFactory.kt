/*
 * Fallback for ApiReference that wraps the received type string in a new ApiReferenceFallback.
 */
package app.json.adapters

import app.content2.ApiReferenceFallback

internal object ReferenceTypeFallbackFactory : (String) -> ApiReferenceFallback {
    override fun invoke(type: String): ApiReferenceFallback = ApiReferenceFallback(type)
}
