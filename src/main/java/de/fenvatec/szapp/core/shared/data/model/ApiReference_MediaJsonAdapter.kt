/*
 * Serializes ApiReference.Media as a JSON object of two required strings, type and id, and parses
 * it back. Parsing fills local variables as names are matched, so members may come in any order,
 * and a name given twice keeps its last value. The object is built only once endObject succeeds.
 */
package de.fenvatec.szapp.core.shared.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiReference_MediaJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiReference.Media>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "type")

    override fun toJson(writer: JsonWriter, value: ApiReference.Media?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): ApiReference.Media {
        var type: String? = null
        var id: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName maps type to 0 and id to 1, following options. Every other name maps to
            // -1 and is skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    type = stringAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }
                1 -> {
                    id = stringAdapter.fromJson(reader)
                    // A present but null id is rejected before the loop continues.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Each elvis throw reports a missing member by name. For example, the input {"type":"x"}
        // fails here on id.
        return ApiReference.Media(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            id = id ?: throw Util.missingProperty("id", "id", reader)
        )
    }

    override fun toString(): String {
        return buildString(40) { append("GeneratedJsonAdapter(ApiReference.Media)") }
    }
}
