/*
 * Moshi adapter for ApiNotification. It reads and writes an object whose only known key is
 * tracking and skips every other key. tracking is required: an explicit null throws while it is
 * read, and an absent key throws after the object is closed. toJson writes exactly that one key.
 */
package de.fenvatec.szapp.weltatra.data.model.onboarding

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import de.fenvatec.szapp.core.shared.data.model.ApiTracking

class ApiNotificationJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiNotification>() {
    /**
     * The single option gives index 0 for tracking and -1 for anything else.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("tracking")

    private val trackingAdapter: JsonAdapter<ApiTracking> =
        moshi.adapter(
            ApiTracking::class.java,
            setOf(),
            "tracking",
        )

    override fun toString(): String = "GeneratedJsonAdapter(ApiNotification)"

    /**
     * Returns an ApiNotification or throws. If tracking appears twice, the later value wins.
     */
    override fun fromJson(reader: JsonReader): ApiNotification {
        var tracking: ApiTracking? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // The null check happens as soon as the value is read, before any later keys.
                0 -> tracking =
                    this.trackingAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("tracking", "tracking", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Reached only after endObject, so a tracking key placed after unknown keys is still
        // found.
        return ApiNotification(
            tracking = tracking ?: throw Util.missingProperty("tracking", "tracking", reader),
        )
    }

    /**
     * A null value throws. A nullable slot needs the nullSafe wrapper.
     */
    override fun toJson(writer: JsonWriter, value: ApiNotification?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("tracking")
        this.trackingAdapter.toJson(writer, value.tracking)
        writer.endObject()
    }
}
