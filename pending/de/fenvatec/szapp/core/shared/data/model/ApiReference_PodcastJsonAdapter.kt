/*
 * Reads and writes ApiReference.Podcast as a JSON object with two required string members, "type"
 * and "id". fromJson walks the object once and matches each member name against the options table
 * by its position. It keeps the last value seen for each member, skips unknown ones, and checks
 * that both were present only after the whole object is consumed. toJson always writes both
 * members in the fixed order type, then id, through one shared string adapter.
 */
package de.fenvatec.szapp.core.shared.data.model

import moshi.JsonAdapter
import moshi.JsonReader
import moshi.JsonWriter
import moshi.Moshi
import moshiutil.Util

public class ApiReference_PodcastJsonAdapter(moshi: Moshi) : JsonAdapter<ApiReference.Podcast>() {
    /**
     * Index 0 and index 1 here are the branches of the when in fromJson, so reordering these names
     * must be matched there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "id")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter<String>(String::class.java, emptySet(), "type")

    public override fun toString(): String = "GeneratedJsonAdapter(ApiReference.Podcast)"

    public override fun fromJson(reader: JsonReader): ApiReference.Podcast {
        var type: String? = null
        var id: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                    "type", reader)
                1 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                    reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiReference.Podcast(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            id = id ?: throw Util.missingProperty("id", "id", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: ApiReference.Podcast?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.endObject()
    }
}
