/*
 * Converts URIs to and from JSON strings for Moshi; URI.create throws IllegalArgumentException
 * when the text is not a valid URI.
 */
package de.fenvatec.openapi.pageview.infrastructure

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

import java.net.URI

/**
 * Adapter for moshi to serialize URIs.
 */
@Suppress("unused")
internal class URIAdapter {
    @FromJson
    fun fromJson(s: String): URI {
        return URI.create(s)
    }

    @ToJson
    fun toJson(uri: URI): String {
        return uri.toString()
    }
}
