/*
 * Reads and writes ApiSharing as a JSON object with three required string fields, subject, body
 * and webUrl, all handled by one shared String adapter. fromJson gathers the fields in any order,
 * skips unknown keys and builds the object only after the closing brace. toJson emits the three
 * names in declaration order.
 */
package de.fenvatec.szapp.core.shared.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiSharingJsonAdapter(moshi: Moshi) : JsonAdapter<ApiSharing>() {
    private val options: JsonReader.Options = JsonReader.Options.of("subject", "body", "webUrl")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "subject")

    override fun fromJson(reader: JsonReader): ApiSharing {
        reader.beginObject()
        var subject: String? = null
        var body: String? = null
        var webUrl: String? = null
        while (reader.hasNext()) {
            // Indexes 0, 1 and 2 follow the order of names in options. -1 means an unlisted key,
            // and both its name and its value are skipped because selectName leaves an unmatched
            // name unconsumed.
            when (reader.selectName(options)) {
                0 ->
                    subject = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("subject", "subject", reader)
                1 ->
                    body = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("body", "body", reader)
                2 ->
                    webUrl = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("webUrl", "webUrl", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each field has two failure paths: an explicit JSON null throws unexpectedNull while
        // reading, and an absent key throws missingProperty here. For example,
        // {"subject":"a","body":"b"} fails on webUrl.
        return ApiSharing(
            subject = subject ?: throw Util.missingProperty("subject", "subject", reader),
            body = body ?: throw Util.missingProperty("body", "body", reader),
            webUrl = webUrl ?: throw Util.missingProperty("webUrl", "webUrl", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiSharing?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("subject")
        stringAdapter.toJson(writer, value.subject)
        writer.name("body")
        stringAdapter.toJson(writer, value.body)
        writer.name("webUrl")
        stringAdapter.toJson(writer, value.webUrl)
        writer.endObject()
    }

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("ApiSharing").append(')')
    }
}
