/*
 * Reads and writes ApiIapTracking as a JSON object with a required contentId string and an
 * optional tracking object. fromJson matches names against the options table by index and keeps
 * the values in locals. It skips unknown names and checks contentId only after the object closes.
 * toJson writes both names in the same order.
 */
package de.fenvatec.szapp.core.shared.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiIapTrackingJsonAdapter(moshi: Moshi) : JsonAdapter<ApiIapTracking>() {

    /**
     * Index 0 and 1 here are the when branches in fromJson, so the order must match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("contentId", "tracking")

    private val contentIdAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "contentId")

    private val trackingAdapter: JsonAdapter<ApiTracking?> =
        moshi.adapter(ApiTracking::class.java, emptySet(), "tracking")

    override fun fromJson(reader: JsonReader): ApiIapTracking {
        var contentId: String? = null
        var tracking: ApiTracking? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // JSON null for contentId fails here; a missing contentId fails only after
                // endObject, at missingProperty.
                0 ->
                    contentId =
                        contentIdAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("contentId", "contentId", reader)
                // tracking may be absent or null and then stays null; the nested object is read by
                // whichever adapter Moshi supplies for ApiTracking.
                1 -> tracking = trackingAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return ApiIapTracking(
            contentId = contentId ?: throw Util.missingProperty("contentId", "contentId", reader),
            tracking = tracking,
        )
    }

    /**
     * value must not be null; wrap this adapter with nullSafe() to write a null.
     */
    override fun toJson(writer: JsonWriter, value: ApiIapTracking?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("contentId")
        contentIdAdapter.toJson(writer, value.contentId)
        writer.name("tracking")
        trackingAdapter.toJson(writer, value.tracking)
        writer.endObject()
    }

    /**
     * 36 is the initial capacity and equals the length of GeneratedJsonAdapter(ApiIapTracking).
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter").append('(').append("ApiIapTracking").append(')')
    }
}
