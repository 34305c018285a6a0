/*
 * Moshi adapter that reads a BigDecimal from a JSON string and writes it back as a string.
 */
package de.fenvatec.openapi.click.infrastructure

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

import java.math.BigDecimal

internal class BigDecimalAdapter {

    @FromJson
    fun fromJson(value: String): BigDecimal = BigDecimal(value)

    /**
     * toPlainString avoids exponent notation, so a value of 1E+3 is written as 1000.
     */
    @ToJson
    fun toJson(value: BigDecimal): String = value.toPlainString()
}
