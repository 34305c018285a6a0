/*
 * Reads and writes ApiErrorMessage as a JSON object with a single required text key, passing the
 * string value to Moshi's String adapter. Other keys are skipped. text is checked twice: an
 * explicit null fails inside the loop, and a missing key fails after endObject.
 */
package de.fenvatec.szapp.core.shared.domain.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiErrorMessageJsonAdapter(moshi: Moshi) : JsonAdapter<ApiErrorMessage>() {
    private val stringAdapter: JsonAdapter<String>

    /**
     * With only one name, selectName returns 0 for text and -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("text")

    init {
        this.stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "text")
    }

    override fun fromJson(reader: JsonReader): ApiErrorMessage {
        var text: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    text = stringAdapter.fromJson(reader)
                    if (text == null) {
                        throw Util.unexpectedNull("text", "text", reader)
                    }
                }
            }
        }
        reader.endObject()
        // For example, {} or {"other":1} ends with text still null and throws missingProperty.
        if (text == null) {
            throw Util.missingProperty("text", "text", reader)
        }
        return ApiErrorMessage(
            text
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiErrorMessage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.endObject()
    }

    override fun toString(): String {
        // A label only; it plays no part in reading or writing.
        return "GeneratedJsonAdapter(ApiErrorMessage)"
    }
}
