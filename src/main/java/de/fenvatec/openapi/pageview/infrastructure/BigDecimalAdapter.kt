/*
 * Converts BigDecimal values to and from JSON strings for Moshi; toPlainString writes no exponent,
 * so a value of 1E+3 is written as 1000.
 */
package de.fenvatec.openapi.pageview.infrastructure

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

import java.math.BigDecimal

/**
 * Adapter for moshi to serialize bigNumbers.
 */
@Suppress("unused")
internal class BigDecimalAdapter {
    @FromJson
    fun fromJson(value: String): BigDecimal {
        return value.toBigDecimal()
    }

    @ToJson
    fun toJson(value: BigDecimal): String {
        return value.toPlainString()
    }
}
