/*
 * Reads and writes ApiWebAudioData as a JSON object with Moshi. fromJson matches each key through
 * options, holds values in nullable locals, skips unknown keys and keeps the last value of a
 * repeated key. Once the object closes it requires every field but tracking and calls the
 * constructor directly, since no parameter has a default. toJson writes the seven fields in the
 * declared order.
 */
package de.fenvatec.szapp.webview.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import de.fenvatec.szapp.core.shared.data.model.ApiTracking

class ApiWebAudioDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiWebAudioData>() {
    /**
     * Indices 0 to 6 returned by selectName follow this order, so reordering here must be mirrored
     * in the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "duration",
        "title",
        "kicker",
        "url",
        "imageUrl",
        "tracking"
    )

    /**
     * Shared by id, title, kicker, url and imageUrl.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id"
    )

    /**
     * Reads duration as a primitive int; a JSON null for it is rejected in the loop below.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "duration"
    )

    private val trackingAdapter: JsonAdapter<ApiTracking> = moshi.adapter(
        ApiTracking::class.java,
        emptySet(),
        "tracking"
    )

    override fun fromJson(reader: JsonReader): ApiWebAudioData {
        // beginObject requires the next token to open an object, so a JSON array or primitive
        // fails here.
        reader.beginObject()

        var id: String? = null
        var duration: Int? = null
        var title: String? = null
        var kicker: String? = null
        var url: String? = null
        var imageUrl: String? = null
        var tracking: ApiTracking? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Required fields reject JSON null at once via unexpectedNull, a different
                    // error from the missingProperty raised for an absent key.
                    id = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull(
                                "id", "id", reader)
                }
                1 -> {
                    duration = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull(
                                "duration", "duration", reader)
                }
                2 -> {
                    title = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull(
                                "title", "title", reader)
                }
                3 -> {
                    kicker = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull(
                                "kicker", "kicker", reader)
                }
                4 -> {
                    url = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull(
                                "url", "url", reader)
                }
                5 -> {
                    imageUrl = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull(
                                "imageUrl", "imageUrl", reader)
                }
                6 -> {
                    // tracking alone is optional and is not checked after the loop.
                    tracking = trackingAdapter.fromJson(reader)
                }
            }
        }

        reader.endObject()

        // Example: an object with only id and duration fails at title with missingProperty, after
        // the whole object has been consumed.
        return ApiWebAudioData(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            duration = duration ?: throw Util.missingProperty("duration", "duration", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            kicker = kicker ?: throw Util.missingProperty("kicker", "kicker", reader),
            url = url ?: throw Util.missingProperty("url", "url", reader),
            imageUrl = imageUrl ?: throw Util.missingProperty("imageUrl", "imageUrl", reader),
            tracking = tracking,
        )

    }

    /**
     * Null input throws instead of writing a JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: ApiWebAudioData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("duration")
        // duration is written as a JSON number through the int adapter.
        intAdapter.toJson(writer, value_.duration)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("kicker")
        stringAdapter.toJson(writer, value_.kicker)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("imageUrl")
        stringAdapter.toJson(writer, value_.imageUrl)
        writer.name("tracking")
        trackingAdapter.toJson(writer, value_.tracking)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiWebAudioData)"
}
