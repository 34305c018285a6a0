/*
 * Reads and writes ApiTextStrong JSON for Moshi. Its only field, type, is defaulted, so fromJson
 * tracks its presence in a bit mask. It builds the object directly when type was read, and
 * otherwise through a cached reflective constructor that applies the default. An empty JSON object
 * is therefore accepted, and toJson writes just type.
 */
package de.fenvatec.szapp.core.shared.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor

internal class ApiTextStrongJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiTextStrong>() {

    /**
     * Index 0 is type; any other key goes to the -1 branch.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "type",
        )
    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "type")

    /**
     * Set on the first object without type and reused; a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ApiTextStrong>? = null

    /**
     * 35 is the length of GeneratedJsonAdapter(ApiTextStrong).
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter")
        append('(')
        append("ApiTextStrong")
        append(')')
    }

    override fun fromJson(reader: JsonReader): ApiTextStrong {
        var type: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null for type throws rather than using the default.
                    type = stringAdapter.fromJson(reader) ?:
                            throw unexpectedNull("type", "type",
                            reader)
                    // Mark the defaulted "type" parameter as present
                    mask0 = mask0 and (0xffffffff.toInt() xor 0x1)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 is reached only by clearing bit 0 of -1 when type was read.
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return ApiTextStrong(
                type = type as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor = this.constructorRef ?:
                ApiTextStrong::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it }
            // mask0 is -1 here, which tells the constructor to use the default; null fills the
            // marker parameter.
            return localConstructor.newInstance(
                type,
                mask0,
                null
            )
        }
    }

    /**
     * Throws on null; wrap with nullSafe to emit JSON null.
     */
    override fun toJson(writer: JsonWriter, value: ApiTextStrong?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.endObject()
    }
}
