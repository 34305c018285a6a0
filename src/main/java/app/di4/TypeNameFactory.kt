/*
 * Wraps a type name in an ApiAssetFallback, registered as the JsonQualifier fallback.
 */
package app.di4

import app.content2.ApiAssetFallback

internal object TypeNameFactory : (String) -> ApiAssetFallback {
    override fun invoke(name: String): ApiAssetFallback = ApiAssetFallback(type = name)
}
