/*
 * Reads and writes the JSON form of ApiTextBulletPoints. fromJson collects the type string and the
 * content list key by key, skips unknown keys and builds the object once the closing brace is
 * read. toJson writes both fields back in the same order.
 */
package de.fenvatec.szapp.core.shared.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

/**
 * Adapter for ApiTextBulletPoints, in the shape Moshi's code generator writes for @JsonClass types.
 */
class ApiTextBulletPointsJsonAdapter(moshi: Moshi) : JsonAdapter<ApiTextBulletPoints>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "content")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    /**
     * Elements are typed ApiText?, so a list that holds JSON nulls is accepted; only a null list
     * itself is rejected.
     */
    private val contentAdapter: JsonAdapter<List<ApiText?>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ApiText::class.java),
        emptySet(),
        "content"
    )

    override fun toString(): String = "GeneratedJsonAdapter(ApiTextBulletPoints)"

    override fun fromJson(reader: JsonReader): ApiTextBulletPoints {
        var type: String? = null
        var content: List<ApiText?>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> type = stringAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type", reader)
                // An explicit null throws here, while a missing key throws only after endObject,
                // through missingProperty below.
                1 -> content = contentAdapter.fromJson(reader) ?: throw unexpectedNull("content", "content", reader)
                -1 -> {
                    // selectName does not consume an unknown name, hence skipName before
                    // skipValue.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiTextBulletPoints(
            type = type ?: throw missingProperty("type", "type", reader),
            content = content ?: throw missingProperty("content", "content", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiTextBulletPoints?) {
        // Callers that may pass null need the nullSafe() wrapper named in the message.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("content")
        contentAdapter.toJson(writer, value_.content)
        writer.endObject()
    }
}
