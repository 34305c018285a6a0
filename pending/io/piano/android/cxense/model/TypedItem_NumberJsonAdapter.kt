/*
 * Converts a TypedItem.Number to and from a JSON object with one "value" key, whose Int is read
 * and written by the adapter Moshi registers for the IntString qualifier. fromJson ignores other
 * keys and notes an explicit null or a missing key. After the object is closed it throws a single
 * JsonDataException joining all notes with newlines, and otherwise builds the Number. toJson emits
 * the same key through the same qualified adapter.
 */
package io.piano.android.cxense.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import io.piano.android.cxense.IntString
import kotlin.KotlinNullPointerException
import support.AdapterErrors

public class TypedItem_NumberJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TypedItem.Number>() {
    private val options: JsonReader.Options = JsonReader.Options.of("value")

    /**
     * Looking up Int together with the qualifier means the qualified adapter, rather than Moshi's
     * built-in Int handling, controls the JSON form.
     */
    private val intAtIntStringAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.java, setOf(IntString()), "value")

    override fun fromJson(reader: JsonReader): TypedItem.Number {
        // Collects every problem found so they can be reported together
        var missingProperty: Set<String> = AdapterErrors.startReading(reader, "reader")
        var value: Int? = null
        var valueSet: Boolean = false

        while (reader.hasNext()) {
            // Only "value" is listed, so selectName gives 0 for it and -1 for every other name,
            // which is then skipped with its value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    val valueOrNull = intAtIntStringAdapter.fromJson(reader)
                    if (valueOrNull == null) {
                        missingProperty = AdapterErrors.addUnexpectedNull("value_", "value", reader,
                            missingProperty)
                        // Treating the null as seen means {"value":null} yields only the
                        // unexpected-null message, not an additional missing-property one.
                        valueSet = true
                    } else {
                        value = valueOrNull
                    }

                }
            }
        }
        reader.endObject()
        if ((value == null) and !valueSet) {
            missingProperty = AdapterErrors.addMissingProperty("value_", "value", reader,
                missingProperty)
        }
        // Problems are thrown together here instead of at each key, so a caller sees every failure
        // for the object at once.
        if (missingProperty.isNotEmpty()) {
            throw JsonDataException(missingProperty.joinToString("\n"))
        }
        return TypedItem.Number(
            value = value!!
        )
    }

    /**
     * A null Number throws; nullable values need this adapter wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: TypedItem.Number?) {
        if (value_ == null) {
            throw KotlinNullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("value")
        intAtIntStringAdapter.toJson(writer, value_.value)
        writer.endObject()
    }

    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("TypedItem.Number").append(')')
        }
}
