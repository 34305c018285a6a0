/*
 * Reads and writes ApiTextEmphasis, a JSON object with a single optional type field that defaults
 * in Kotlin to "emphasis". fromJson tracks in a bit mask whether type appeared and picks either
 * the plain constructor or the cached synthetic defaults constructor. toJson writes type back.
 */
package de.fenvatec.szapp.core.shared.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiTextEmphasisJsonAdapter(moshi: Moshi) : JsonAdapter<ApiTextEmphasis>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type")

    private val typeAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "type")

    @Volatile
    private var constructorRef: Constructor<ApiTextEmphasis>? = null

    override fun fromJson(reader: JsonReader): ApiTextEmphasis {
        reader.beginObject()
        var type: String? = null
        // Bit 0 tracks type and stays set until a non-null type is read. For example, {} leaves
        // -1, while {"type":"x"} gives -2.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type = typeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)
                    mask0 = mask0 and -2
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask0 == -2) {
            @Suppress("UNCHECKED_CAST")
            return ApiTextEmphasis(
                type = type as String
            )
        } else {
            // For -1, the reflective defaults constructor receives type as null with mask bit 0
            // set, so Kotlin substitutes "emphasis". The lookup is cached in the volatile
            // constructorRef for later calls.
            val localConstructor: Constructor<ApiTextEmphasis> = this.constructorRef ?:
                ApiTextEmphasis::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                type,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ApiTextEmphasis?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        typeAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    /**
     * 37 is the exact length of the resulting string: 21 characters for the prefix, 15 for the
     * class name and one for the closing parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ApiTextEmphasis").append(')')
    }
}
