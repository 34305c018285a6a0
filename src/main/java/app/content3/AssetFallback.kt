/*
 * Header asset mark that holds only a type string and no other asset data.
 */
package app.content3

data class AssetFallback(
    val type: String,
) : AssetMark
