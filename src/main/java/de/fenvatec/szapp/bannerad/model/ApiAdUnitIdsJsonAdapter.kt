/*
 * Moshi adapter for ApiAdUnitIds in which both platform ids are optional. One nullable String
 * adapter reads and writes both, and neither an absent key nor a JSON null is an error.
 */
package de.fenvatec.szapp.bannerad.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ApiAdUnitIdsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiAdUnitIds>() {
    private val options: JsonReader.Options = JsonReader.Options.of("android", "ios")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "android")

    override fun toString(): String = "GeneratedJsonAdapter(ApiAdUnitIds)"

    override fun fromJson(reader: JsonReader): ApiAdUnitIds {
        reader.beginObject()
        var android: String? = null
        var ios: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // Example: {"android":"x"} yields android "x" and ios null; an empty object yields
                // both null.
                0 -> android = nullableStringAdapter.fromJson(reader)
                1 -> ios = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return ApiAdUnitIds(android, ios)
    }

    override fun toJson(writer: JsonWriter, value_: ApiAdUnitIds?) {
        // Only the wrapper object must be non-null; the ids themselves may be written as null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("android")
        nullableStringAdapter.toJson(writer, value_.android)
        writer.name("ios")
        nullableStringAdapter.toJson(writer, value_.ios)
        writer.endObject()
    }
}
