/*
 * Reads and writes ApiTextInline JSON for Moshi. fromJson walks the object key by key and uses a
 * bit mask to record whether the defaulted type key appeared. It then calls the constructor
 * directly, or, when type is absent, a cached reflective constructor that applies the default.
 * text is required, while marks may be null or absent.
 */
package de.fenvatec.szapp.core.shared.data.model

import app.content2.ApiFallback
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor

internal class ApiTextInlineJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiTextInline>() {

    /**
     * Key order fixes the indexes selectName returns: 0 type, 1 text, 2 marks, so reordering means
     * changing the when branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "type",
            "text",
            "marks",
        )
    /**
     * One String adapter serves both type and text.
     */
    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "type")
    private val marksAdapter = moshi.adapter<List<ApiFallback?>?>(
        Types.newParameterizedType(List::class.java, ApiFallback::class.java),
        emptySet(),
        "marks"
    )

    /**
     * Looked up on the first object that lacks type and reused afterwards; two threads racing here
     * just repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ApiTextInline>? = null

    /**
     * Capacity 35 matches the length of GeneratedJsonAdapter(ApiTextInline): 20 + 1 + 13 + 1.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter")
        append('(')
        append("ApiTextInline")
        append(')')
    }

    override fun fromJson(reader: JsonReader): ApiTextInline {
        var type: String? = null
        var text_: String? = null
        var marks_: List<ApiFallback?>? = null
        // All bits set means the defaulted parameter is still missing; only bit 0, for type, is
        // ever cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A duplicate key overwrites the earlier value; an explicit JSON null throws
                    // instead of falling back to the default.
                    type = stringAdapter.fromJson(reader) ?:
                            throw unexpectedNull("type", "type",
                            reader)
                    // Mark the defaulted "type" parameter as present
                    mask0 = mask0 and (0xffffffff.toInt() xor 0x1)
                }
                1 -> text_ = stringAdapter.fromJson(reader) ?:
                        throw unexpectedNull("text", "text", reader)
                // marks accepts JSON null, which ends up the same as an absent key.
                2 -> marks_ = marksAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Worked value: -1 and (-1 xor 1) gives -2, i.e. 0xfffffffe, so this branch runs exactly
        // when type was read.
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return ApiTextInline(
                type = type as String,
                text = text_ ?: throw missingProperty("text", "text", reader),
                marks = marks_
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor = this.constructorRef ?:
                ApiTextInline::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, List::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // mask0 is still -1 here, so its set bit 0 makes the constructor use the default type,
            // and the trailing null fills the marker parameter; a missing text throws before the
            // call.
            return localConstructor.newInstance(
                type,
                text_ ?: throw missingProperty("text", "text", reader),
                marks_,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ApiTextInline?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("text")
        stringAdapter.toJson(writer, value.text)
        writer.name("marks")
        marksAdapter.toJson(writer, value.marks)
        writer.endObject()
    }
}
