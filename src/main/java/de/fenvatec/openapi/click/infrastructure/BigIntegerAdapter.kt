/*
 * Moshi adapter that maps BigInteger to and from a JSON string of decimal digits.
 */
package de.fenvatec.openapi.click.infrastructure

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

import java.math.BigInteger

internal class BigIntegerAdapter {

    @FromJson
    fun fromJson(value: String): BigInteger = BigInteger(value)

    @ToJson
    fun toJson(value: BigInteger): String = value.toString()
}
