/*
 * Moshi adapter that converts LocalDate to and from ISO year-month-day strings.
 */
package de.fenvatec.openapi.click.infrastructure

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

import java.time.LocalDate
import java.time.format.DateTimeFormatter

internal class LocalDateAdapter {

    @FromJson
    fun fromJson(value: String): LocalDate = LocalDate.parse(value, DateTimeFormatter.ISO_LOCAL_DATE)

    @ToJson
    fun toJson(value: LocalDate): String = DateTimeFormatter.ISO_LOCAL_DATE.format(value)
}
