/*
 * Reads and writes ApiTextPhone JSON for Moshi. fromJson collects type and number and uses a bit
 * mask to note whether the defaulted type appeared. When it did, the constructor is called
 * directly; otherwise a cached reflective constructor applies the default. number is required, and
 * toJson writes type then number.
 */
package de.fenvatec.szapp.core.shared.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor

internal class ApiTextPhoneJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiTextPhone>() {

    /**
     * Indexes 0 type and 1 number drive the when branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "type",
            "number",
        )
    /**
     * Shared by both keys, since each is a String.
     */
    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "type")

    /**
     * Filled on the first object lacking type; concurrent first uses may each perform the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ApiTextPhone>? = null

    /**
     * 34 is the length of GeneratedJsonAdapter(ApiTextPhone).
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter")
        append('(')
        append("ApiTextPhone")
        append(')')
    }

    override fun fromJson(reader: JsonReader): ApiTextPhone {
        var type: String? = null
        var number: String? = null
        // A set bit 0 means type is still missing.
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
                // JSON null for number throws; an absent number throws missingProperty after
                // endObject.
                1 -> number = stringAdapter.fromJson(reader) ?:
                        throw unexpectedNull("number", "number", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: with type read, -1 and -2 gives -2, which equals 0xfffffffe.
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return ApiTextPhone(
                type = type as String,
                number = number ?: throw missingProperty("number", "number", reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor = this.constructorRef ?:
                ApiTextPhone::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Here mask0 is -1, so the default type is used; null fills the marker slot.
            return localConstructor.newInstance(
                type,
                number ?: throw missingProperty("number", "number", reader),
                mask0,
                null
            )
        }
    }

    /**
     * Throws on null rather than emitting JSON null.
     */
    override fun toJson(writer: JsonWriter, value: ApiTextPhone?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("number")
        stringAdapter.toJson(writer, value.number)
        writer.endObject()
    }
}
