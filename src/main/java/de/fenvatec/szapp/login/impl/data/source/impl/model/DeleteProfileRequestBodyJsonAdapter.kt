/*
 * Reads and writes DeleteProfileRequestBody as a JSON object with one required string member,
 * "loginToken". fromJson skips every other member and throws if loginToken is null or never
 * appears. toJson writes just that member.
 */
package de.fenvatec.szapp.login.impl.data.source.impl.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class DeleteProfileRequestBodyJsonAdapter(moshi: Moshi) :
        JsonAdapter<DeleteProfileRequestBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("loginToken")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter<String>(String::class.java, emptySet(), "loginToken")

    public override fun toString(): String = "GeneratedJsonAdapter(DeleteProfileRequestBody)"

    public override fun fromJson(reader: JsonReader): DeleteProfileRequestBody {
        var loginToken: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Example: {} leaves the loop at once with loginToken null, so the missingProperty
                // check below throws; {"loginToken":null} throws here instead.
                0 -> loginToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("loginToken",
                    "loginToken", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well as the name leaves the reader at the next member,
                    // even when the skipped value is a nested object or array.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DeleteProfileRequestBody(
            loginToken = loginToken ?: throw Util.missingProperty("loginToken", "loginToken",
                    reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: DeleteProfileRequestBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("loginToken")
        stringAdapter.toJson(writer, value_.loginToken)
        writer.endObject()
    }
}
