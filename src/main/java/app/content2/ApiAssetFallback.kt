/*
 * Converts its type string into an AssetFallback, which toContent returns typed as AssetMark.
 */
package app.content2

import app.content3.AssetFallback
import app.content3.AssetMark

internal data class ApiAssetFallback(
    val type: String,
) : ApiFallback {

    override fun toContent(): AssetMark {
        return AssetFallback(
            type = type,
        )
    }
}
