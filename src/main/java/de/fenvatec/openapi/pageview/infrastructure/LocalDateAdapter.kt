/*
 * Converts LocalDate to and from ISO-8601 strings in yyyy-MM-dd form for Moshi; parsing throws
 * DateTimeParseException if the text has a time part or another layout.
 */
package de.fenvatec.openapi.pageview.infrastructure

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * Adapter for moshi to serialize localDates.
 */
@Suppress("unused")
internal class LocalDateAdapter {
    @FromJson
    fun fromJson(value: String): LocalDate {
        return LocalDate.parse(value, DateTimeFormatter.ISO_LOCAL_DATE)
    }

    @ToJson
    fun toJson(value: LocalDate): String {
        return DateTimeFormatter.ISO_LOCAL_DATE.format(value)
    }
}
