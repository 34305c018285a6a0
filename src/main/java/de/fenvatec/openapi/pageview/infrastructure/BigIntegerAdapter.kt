/*
 * Converts BigInteger values to and from JSON strings for Moshi; parsing throws
 * NumberFormatException on text that is not a whole number, such as 1.5.
 */
package de.fenvatec.openapi.pageview.infrastructure

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

import java.math.BigInteger

/**
 * Adapter for moshi to serialize big_integers.
 */
@Suppress("unused")
internal class BigIntegerAdapter {
    @FromJson
    fun fromJson(value: String): BigInteger {
        return value.toBigInteger()
    }

    @ToJson
    fun toJson(value: BigInteger): String {
        return value.toString()
    }
}
