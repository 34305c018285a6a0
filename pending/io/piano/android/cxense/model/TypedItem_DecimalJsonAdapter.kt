/*
 * Converts a TypedItem.Decimal to and from a JSON object holding a single "value" key, whose
 * Double goes through the adapter Moshi registers for the DoubleString qualifier. fromJson skips
 * unknown keys and records an explicit null or an absent key. Only after endObject does it throw a
 * JsonDataException listing every recorded problem; otherwise it builds the Decimal. toJson writes
 * the key through the same qualified adapter, so reading and writing share one number format.
 */
package io.piano.android.cxense.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import io.piano.android.cxense.DoubleString
import kotlin.KotlinNullPointerException
import support.AdapterErrors

public class TypedItem_DecimalJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TypedItem.Decimal>() {
    private val options: JsonReader.Options = JsonReader.Options.of("value")

    /**
     * The qualifier, not the bare Double type, selects this adapter, so the JSON form of the
     * number is whatever that qualified adapter accepts and produces.
     */
    private val doubleAtDoubleStringAdapter: JsonAdapter<Double> =
            moshi.adapter(Double::class.java,
            setOf(DoubleString()), "value")

    override fun fromJson(reader: JsonReader): TypedItem.Decimal {
        // Collects every problem found so they can be reported together
        var missingProperty: Set<String> = AdapterErrors.startReading(reader, "reader")
        var value: Double? = null
        var valueSet: Boolean = false

        while (reader.hasNext()) {
            // 0 is "value"; -1 is any other name, whose value is skipped whole, nested arrays and
            // objects included.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    val valueOrNull = doubleAtDoubleStringAdapter.fromJson(reader)
                    if (valueOrNull == null) {
                        missingProperty = AdapterErrors.addUnexpectedNull("value_", "value", reader,
                            missingProperty)
                        // Marking an explicit null as set stops the later check from adding a
                        // second, missing-property entry for the same key, so {"value":null} gives
                        // exactly one problem.
                        valueSet = true
                    } else {
                        value = valueOrNull
                    }

                }
            }
        }
        reader.endObject()
        // An empty object {} reaches this branch and is reported as missing "value".
        if ((value == null) and !valueSet) {
            missingProperty = AdapterErrors.addMissingProperty("value_", "value", reader,
                missingProperty)
        }
        if (missingProperty.isNotEmpty()) {
            throw JsonDataException(missingProperty.joinToString("\n"))
        }
        return TypedItem.Decimal(
            value = value!!
        )
    }

    /**
     * A null Decimal is rejected outright; wrapping this adapter with nullSafe() is how nullable
     * values get written.
     */
    override fun toJson(writer: JsonWriter, value_: TypedItem.Decimal?) {
        if (value_ == null) {
            throw KotlinNullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("value")
        doubleAtDoubleStringAdapter.toJson(writer, value_.value)
        writer.endObject()
    }

    override fun toString(): String = buildString(44) {
            append("GeneratedJsonAdapter(").append("TypedItem.Decimal").append(')')
        }
}
