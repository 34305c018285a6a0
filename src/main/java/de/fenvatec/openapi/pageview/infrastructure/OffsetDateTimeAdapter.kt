/*
 * Converts OffsetDateTime to and from ISO-8601 strings that must include an offset such as +01:00
 * or Z; the offset is kept as given rather than normalized to UTC.
 */
package de.fenvatec.openapi.pageview.infrastructure

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

/**
 * Adapter for moshi to serialize offsetDateTimes.
 */
@Suppress("unused")
internal class OffsetDateTimeAdapter {
    @FromJson
    fun fromJson(value: String): OffsetDateTime {
        return OffsetDateTime.parse(value, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
    }

    @ToJson
    fun toJson(value: OffsetDateTime): String {
        return DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(value)
    }
}
