/*
 * Maps ApiReference.Native to and from JSON. Only type is required and non-null, while id and
 * fallback may be null or absent. The fallback member is a nested object that is handed to
 * whatever adapter the Moshi instance returns for ApiReference.Web, so that adapter's rules apply
 * inside it.
 */
package de.fenvatec.szapp.core.shared.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiReference_NativeJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiReference.Native>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "id", "fallback")
    private val typeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "type")
    /**
     * Nullable adapters for id and fallback let a JSON null pass through without an error.
     */
    private val idAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")
    private val fallbackAdapter: JsonAdapter<ApiReference.Web?> =
        moshi.adapter(ApiReference.Web::class.java, emptySet(), "fallback")

    override fun toJson(writer: JsonWriter, value: ApiReference.Native?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        typeAdapter.toJson(writer, value.type)
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("fallback")
        // The id and fallback names are written even when their values are null; the writer's null
        // settings decide whether they reach the output.
        fallbackAdapter.toJson(writer, value.fallback)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): ApiReference.Native {
        var type: String? = null
        var id: String? = null
        var fallback: ApiReference.Web? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    type = typeAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }
                // There is no presence check or mask here. An absent id or fallback leaves the
                // local at null, which is the same as an explicit null.
                1 -> id = idAdapter.fromJson(reader)
                2 -> fallback = fallbackAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // For example, {"type":"t"} yields Native(type = "t", id = null, fallback = null).
        return ApiReference.Native(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            id = id,
            fallback = fallback
        )
    }

    override fun toString(): String {
        return buildString(41) { append("GeneratedJsonAdapter(ApiReference.Native)") }
    }
}
