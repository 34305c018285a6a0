/*
 * Reads and writes ApiText JSON for Moshi: a type string that may be omitted and a required
 * content list of ApiTextInline entries. fromJson records in a bit mask whether type was seen. It
 * then builds ApiText directly, or through a cached reflective constructor that fills in the
 * default. toJson writes both keys in fixed order.
 */
package de.fenvatec.szapp.core.shared.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor

internal class ApiTextJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiText>() {

    /**
     * Indexes are 0 type and 1 content; the when branches in fromJson depend on this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "type",
            "content",
        )
    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "type")
    /**
     * Entries of the list may be null; the list itself may not.
     */
    private val contentAdapter = moshi.adapter<List<ApiTextInline?>>(
        Types.newParameterizedType(List::class.java, ApiTextInline::class.java),
        emptySet(),
        "content"
    )

    /**
     * Cached after the first object without type; a race between threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ApiText>? = null

    /**
     * 29 is the length of GeneratedJsonAdapter(ApiText).
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter")
        append('(')
        append("ApiText")
        append(')')
    }

    override fun fromJson(reader: JsonReader): ApiText {
        var type: String? = null
        var content: List<ApiTextInline?>? = null
        // Starts at -1, so a set bit 0 means type has not been seen yet.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type = stringAdapter.fromJson(reader) ?:
                            throw unexpectedNull("type", "type",
                            reader)
                    // Mark the defaulted "type" parameter as present
                    mask0 = mask0 and (0xffffffff.toInt() xor 0x1)
                }
                // An explicit null content throws unexpectedNull here, while a missing key throws
                // missingProperty after the loop.
                1 -> content = contentAdapter.fromJson(reader) ?:
                        throw unexpectedNull("content", "content", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only -2 passes, which results when reading type clears bit 0 of -1.
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return ApiText(
                type = type as String,
                content = content ?: throw missingProperty("content", "content", reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor = this.constructorRef ?:
                ApiText::class.java.getDeclaredConstructor(String::class.java,
                List::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Only bit 0 can change, so mask0 is -1 here and the constructor substitutes the
            // default type; null goes to the marker parameter.
            return localConstructor.newInstance(
                type,
                content ?: throw missingProperty("content", "content", reader),
                mask0,
                null
            )
        }
    }

    /**
     * Throws for a null value instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: ApiText?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("content")
        contentAdapter.toJson(writer, value.content)
        writer.endObject()
    }
}
