/*
 * Fallback for ApiFallback that wraps the received type string in a new ApiContentFallback.
 */
package app.json.adapters

import app.content2.ApiContentFallback

internal object TextTypeFallbackFactory : (String) -> ApiContentFallback {
    override fun invoke(type: String): ApiContentFallback = ApiContentFallback(type)
}
