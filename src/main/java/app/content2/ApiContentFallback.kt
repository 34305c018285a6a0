/*
 * Converts its type string into a ContentFallback carrying the same type value.
 */
package app.content2

import app.content3.ContentFallback

internal data class ApiContentFallback(
    val type: String,
) : ApiFallback {

    override fun toContent(): ContentFallback {
        return ContentFallback(
            type = type,
        )
    }
}
