/*
 * Moshi adapter that maps UUID to and from its hyphenated text form.
 */
package de.fenvatec.openapi.click.infrastructure

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

import java.util.UUID

internal class UUIDAdapter {

    @FromJson
    fun fromJson(s: String): UUID = UUID.fromString(s)

    @ToJson
    fun toJson(uuid: UUID): String = uuid.toString()
}
