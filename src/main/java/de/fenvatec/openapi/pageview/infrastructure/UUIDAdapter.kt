/*
 * Converts UUIDs to and from their hyphenated text form for Moshi; UUID.fromString throws
 * IllegalArgumentException on malformed input, and output is lowercase.
 */
package de.fenvatec.openapi.pageview.infrastructure

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

import java.util.UUID

/**
 * Adapter for moshi to serialize UUIDs.
 */
@Suppress("unused")
internal class UUIDAdapter {
    @FromJson
    fun fromJson(s: String): UUID {
        return UUID.fromString(s)
    }

    @ToJson
    fun toJson(uuid: UUID): String {
        return uuid.toString()
    }
}
