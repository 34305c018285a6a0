/*
 * Moshi adapter for ApiAdSize that maps a JSON object with "width" and "height" to the data class
 * and back. A single Int adapter serves both dimensions. Both keys are required and must be
 * non-null; unknown keys are skipped, and a repeated key keeps its last value.
 */
package de.fenvatec.szapp.bannerad.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiAdSizeJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiAdSize>() {
    private val options: JsonReader.Options = JsonReader.Options.of("width", "height")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "width")

    override fun toString(): String = "GeneratedJsonAdapter(ApiAdSize)"

    override fun fromJson(reader: JsonReader): ApiAdSize {
        reader.beginObject()
        var width: Int? = null
        var height: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null throws here, at the point of reading. An absent key is
                    // caught only after endObject, by missingProperty below.
                    width = intAdapter.fromJson(reader)
                    if (width == null) {
                        throw Util.unexpectedNull("width", "width", reader)
                    }
                }
                1 -> {
                    height = intAdapter.fromJson(reader)
                    if (height == null) {
                        throw Util.unexpectedNull("height", "height", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Example: {"width":320} fails with a missing-property error for height. Width is checked
        // first, so if both keys are absent the error names width.
        return ApiAdSize(
            width = width ?: throw Util.missingProperty("width", "width", reader),
            height = height ?: throw Util.missingProperty("height", "height", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiAdSize?) {
        // This adapter accepts only non-null values; nullable uses need nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("width")
        intAdapter.toJson(writer, value_.width)
        writer.name("height")
        intAdapter.toJson(writer, value_.height)
        writer.endObject()
    }
}
