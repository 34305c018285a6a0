/*
 * Reads and writes ApiSharingWebData as a JSON object with Moshi. fromJson matches keys against
 * options, stores each value in a local, skips unknown keys, and builds the instance after the
 * object closes, throwing if subject, body or webUrl is missing. toJson writes the four fields in
 * a fixed order.
 */
package de.fenvatec.szapp.webview.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import de.fenvatec.szapp.core.shared.data.model.ApiTracking

class ApiSharingWebDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiSharingWebData>() {
    /**
     * Position in this list is the index selectName returns, which the when branches 0 to 3 depend
     * on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "subject",
        "body",
        "webUrl",
        "tracking"
    )

    /**
     * Shared by subject, body and webUrl.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "subject"
    )

    private val trackingAdapter: JsonAdapter<ApiTracking> = moshi.adapter(
        ApiTracking::class.java,
        emptySet(),
        "tracking"
    )

    override fun fromJson(reader: JsonReader): ApiSharingWebData {
        reader.beginObject()

        var subject: String? = null
        var body: String? = null
        var webUrl: String? = null
        var tracking: ApiTracking? = null

        // A key that appears twice keeps its last value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a required string throws at once instead of being treated as
                    // absent.
                    subject = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull(
                                "subject", "subject", reader)
                }
                1 -> {
                    body = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull(
                                "body", "body", reader)
                }
                2 -> {
                    webUrl = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull(
                                "webUrl", "webUrl", reader)
                }
                3 -> {
                    // tracking is optional: a missing key leaves it null, and no absence check
                    // follows for it.
                    tracking = trackingAdapter.fromJson(reader)
                }
            }
        }

        reader.endObject()

        // Required fields are checked only here, after endObject, so a missing one is reported
        // once the whole object has been read.
        return ApiSharingWebData(
            subject = subject ?: throw Util.missingProperty("subject", "subject", reader),
            body = body ?: throw Util.missingProperty("body", "body", reader),
            webUrl = webUrl ?: throw Util.missingProperty("webUrl", "webUrl", reader),
            tracking = tracking,
        )

    }

    /**
     * A null value throws; callers writing nullable values need the nullSafe wrapper named in the
     * message.
     */
    override fun toJson(writer: JsonWriter, value_: ApiSharingWebData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("subject")
        stringAdapter.toJson(writer, value_.subject)
        writer.name("body")
        stringAdapter.toJson(writer, value_.body)
        writer.name("webUrl")
        stringAdapter.toJson(writer, value_.webUrl)
        writer.name("tracking")
        trackingAdapter.toJson(writer, value_.tracking)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiSharingWebData)"
}
