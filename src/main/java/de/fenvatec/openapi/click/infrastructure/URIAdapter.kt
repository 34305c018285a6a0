/*
 * Moshi adapter that maps java.net.URI to and from its string form.
 */
package de.fenvatec.openapi.click.infrastructure

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

import java.net.URI

internal class URIAdapter {

    @FromJson
    fun fromJson(s: String): URI = URI.create(s)

    @ToJson
    fun toJson(uri: URI): String = uri.toString()
}
