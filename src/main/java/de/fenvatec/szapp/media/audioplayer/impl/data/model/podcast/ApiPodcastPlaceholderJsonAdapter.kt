/*
 * Reads and writes ApiPodcastPlaceholder as a JSON object with the keys type, tracking and url.
 * Reading gathers fields in any key order, skips unknown keys and then calls the constructor
 * directly. type and url are required, and tracking may be null or missing.
 */
package de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import de.fenvatec.szapp.core.shared.data.model.ApiTracking

class ApiPodcastPlaceholderJsonAdapter(moshi: Moshi) : JsonAdapter<ApiPodcastPlaceholder>() {
    /**
     * selectName returns indices 0 to 2 in this name order, and they must match the when branches
     * below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "tracking", "url")

    /**
     * Used for both type and url.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    private val trackingAdapter: JsonAdapter<ApiTracking?> = moshi.adapter(ApiTracking::class.java, emptySet(), "tracking")

    override fun toString(): String {
        return "GeneratedJsonAdapter(ApiPodcastPlaceholder)"
    }

    /**
     * Null input throws; wrap this adapter with nullSafe() to write nullable values.
     */
    override fun toJson(writer: JsonWriter, value_: ApiPodcastPlaceholder?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        this.stringAdapter.toJson(writer, value_.type)
        writer.name("tracking")
        this.trackingAdapter.toJson(writer, value_.tracking)
        writer.name("url")
        this.stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): ApiPodcastPlaceholder {
        reader.beginObject()
        var type: String? = null
        var tracking: ApiTracking? = null
        var url: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Skipping both the name and the value lets extra fields from the API pass
                    // without failing the parse.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null fails here with unexpectedNull, and a missing key is
                    // reported after the loop with missingProperty.
                    type = this.stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "type",
                            "type",
                            reader
                        )
                }

                1 -> {
                    // With no check here, tracking stays null whether the key is absent or its
                    // value is null.
                    tracking = this.trackingAdapter.fromJson(reader)
                }

                2 -> {
                    url = this.stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "url",
                            "url",
                            reader
                        )
                }
            }
        }
        reader.endObject()
        // There is no defaults path here, so a missing type throws just like a missing url.
        return ApiPodcastPlaceholder(
            type ?: throw Util.missingProperty("type", "type", reader),
            tracking
                ,
            url = url
                ?: throw Util.missingProperty("url", "url", reader),
        )
    }
}
