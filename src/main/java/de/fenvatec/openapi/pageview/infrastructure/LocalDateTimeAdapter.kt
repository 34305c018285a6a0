/*
 * Converts LocalDateTime to and from ISO-8601 strings without an offset, like yyyy-MM-ddTHH:mm:ss;
 * fractional seconds are optional on parsing, and text ending in an offset fails with
 * DateTimeParseException.
 */
package de.fenvatec.openapi.pageview.infrastructure

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/**
 * Adapter for moshi to serialize localDateTimes.
 */
@Suppress("unused")
internal class LocalDateTimeAdapter {
    @FromJson
    fun fromJson(value: String): LocalDateTime {
        return LocalDateTime.parse(value, DateTimeFormatter.ISO_LOCAL_DATE_TIME)
    }

    @ToJson
    fun toJson(value: LocalDateTime): String {
        return DateTimeFormatter.ISO_LOCAL_DATE_TIME.format(value)
    }
}
