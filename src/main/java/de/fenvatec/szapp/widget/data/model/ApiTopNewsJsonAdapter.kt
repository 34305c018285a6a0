/*
 * Reads and writes ApiTopNews for Moshi. It handles the "type" string and the "content" list, and
 * skips any other key. Content elements are decoded by whatever adapter the given Moshi instance
 * provides for the ApiFallback interface. Only content is required.
 */
package de.fenvatec.szapp.widget.data.model

import app.content2.ApiFallback
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiTopNewsJsonAdapter(moshi: Moshi) : JsonAdapter<ApiTopNews>() {
    private val options = JsonReader.Options.of("type", "content")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")
    /**
     * The element type is the ApiFallback interface, so Moshi must have an adapter registered for
     * it or building this adapter fails.
     */
    private val contentAdapter: JsonAdapter<List<ApiFallback?>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ApiFallback::class.java), emptySet(), "content")

    override fun fromJson(reader: JsonReader): ApiTopNews {
        var type: String? = null
        var content: List<ApiFallback?>? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null type throws, while an absent type falls back to "topNews"
                // below.
                0 -> type = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("type", "type", reader)
                // An explicit null content throws here, and a missing content throws
                // missingProperty after the object ends.
                1 -> content = contentAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("content", "content", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        return ApiTopNews(
            type = type ?: "topNews",
            content = content ?: throw Util.missingProperty("content", "content", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiTopNews?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("type")
        // type is always written, including the default, so the output keeps its tag.
        stringAdapter.toJson(writer, value.type)
        writer.name("content")
        contentAdapter.toJson(writer, value.content)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiTopNews)"
}
