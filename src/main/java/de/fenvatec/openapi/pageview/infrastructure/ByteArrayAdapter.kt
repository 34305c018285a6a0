/*
 * Maps byte arrays to and from JSON strings for Moshi, reading the bytes as UTF-8 text and writing
 * text back as UTF-8 bytes.
 */
package de.fenvatec.openapi.pageview.infrastructure

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * Adapter for moshi to serialize ByteArrays.
 */
@Suppress("unused")
internal class ByteArrayAdapter {
    @FromJson
    fun fromJson(data: String): ByteArray {
        return data.toByteArray(Charsets.UTF_8)
    }

    @ToJson
    fun toJson(data: ByteArray): String {
        return data.toString(Charsets.UTF_8)
    }
}
