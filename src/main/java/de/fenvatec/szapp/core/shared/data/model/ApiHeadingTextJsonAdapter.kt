/*
 * Converts ApiHeadingText to and from a JSON object with two required string fields, type and
 * text. Reading accepts the fields in any order, skips unknown names, and builds the object only
 * once the whole object has been consumed. Writing always emits type first and then text.
 */
package de.fenvatec.szapp.core.shared.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

/**
 * Adapter for ApiHeadingText, in the shape Moshi's code generator writes for @JsonClass types.
 */
class ApiHeadingTextJsonAdapter(moshi: Moshi) : JsonAdapter<ApiHeadingText>() {
    /**
     * selectName returns the index of a name in this list, which is 0 for type and 1 for text, or
     * -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "text")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    override fun toString(): String = "GeneratedJsonAdapter(ApiHeadingText)"

    override fun fromJson(reader: JsonReader): ApiHeadingText {
        var type: String? = null
        var text: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails right here with unexpectedNull, while a field that
                // is absent fails after the loop with missingProperty. If a name repeats, its last
                // value wins.
                0 -> type = stringAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type", reader)
                1 -> text = stringAdapter.fromJson(reader) ?: throw unexpectedNull("text", "text", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiHeadingText(
            type = type ?: throw missingProperty("type", "type", reader),
            text = text ?: throw missingProperty("text", "text", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiHeadingText?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.endObject()
    }
}
