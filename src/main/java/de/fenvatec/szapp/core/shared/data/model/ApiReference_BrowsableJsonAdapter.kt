/*
 * Reads and writes ApiReference.Browsable as a JSON object with two string members, type and id,
 * which are both required and non-null. fromJson collects the values in local nullable variables
 * while it scans the names, then builds the object after endObject, so the order of members in the
 * input does not matter.
 */
package de.fenvatec.szapp.core.shared.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiReference_BrowsableJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiReference.Browsable>() {
    /**
     * The index order here is what selectName returns: 0 for type, 1 for id, and -1 for any other
     * name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "type")

    override fun toJson(writer: JsonWriter, value: ApiReference.Browsable?) {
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

    override fun fromJson(reader: JsonReader): ApiReference.Browsable {
        var type: String? = null
        var id: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown members are skipped together with their values, and a repeated name
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    type = stringAdapter.fromJson(reader)
                    // An explicit JSON null fails at once. An absent member fails only after the
                    // object is closed, through missingProperty.
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }
                1 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
            }
        }
        reader.endObject()
        return ApiReference.Browsable(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            id = id ?: throw Util.missingProperty("id", "id", reader)
        )
    }

    override fun toString(): String {
        return buildString(44) { append("GeneratedJsonAdapter(ApiReference.Browsable)") }
    }
}
