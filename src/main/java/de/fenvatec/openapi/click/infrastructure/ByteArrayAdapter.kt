/*
 * Moshi adapter that turns byte arrays into JSON strings by UTF-8 decoding, not Base64.
 */
package de.fenvatec.openapi.click.infrastructure

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

internal class ByteArrayAdapter {

    @FromJson
    fun fromJson(data: String): ByteArray = data.toByteArray(Charsets.UTF_8)

    @ToJson
    fun toJson(data: ByteArray): String = data.toString(Charsets.UTF_8)
}
