/*
 * Reads and writes ApiPopOver as JSON with a single string adapter shared by both fields. Both
 * "headline" and "text" must be present and non-null, or reading fails. Unknown keys are skipped.
 * Writing always emits headline and then text.
 */
package de.fenvatec.szapp.news.feed.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ApiPopOverJsonAdapter(moshi: Moshi) : JsonAdapter<ApiPopOver>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "headline",
        "text",
    )

    /**
     * Used for both headline and text.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "headline",
    )

    override fun fromJson(reader: JsonReader): ApiPopOver {
        var headline: String? = null
        var text: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Present but null fails here with unexpectedNull. Absent keys fail later with
                // missingProperty.
                0 -> headline = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "headline",
                    "headline",
                    reader,
                )

                1 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "text",
                    "text",
                    reader,
                )

                -1 -> {
                    // Skips an unknown key together with its value, leaving the reader on the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reached only after the whole object has been read, so duplicate keys keep their last
        // value.
        return ApiPopOver(
            headline = headline ?: throw Util.missingProperty("headline", "headline", reader),
            text = text ?: throw Util.missingProperty("text", "text", reader),
        )
    }

    /**
     * Null input is rejected; wrap with nullSafe() to allow it.
     */
    override fun toJson(writer: JsonWriter, value_: ApiPopOver?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("headline")
        stringAdapter.toJson(writer, value_.headline)
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.endObject()
    }

    /**
     * The capacity 32 is the length of "GeneratedJsonAdapter(ApiPopOver)": 21 + 10 + 1.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(")
        append("ApiPopOver")
        append(')')
    }
}
