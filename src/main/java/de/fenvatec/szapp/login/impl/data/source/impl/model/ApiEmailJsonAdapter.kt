/*
 * Converts ApiEmail to and from a JSON object whose only required member is "email". fromJson
 * reads each member name, keeps the email string and skips any other member. Once the object is
 * closed, it throws if email never appeared. toJson writes exactly that one member.
 */
package de.fenvatec.szapp.login.impl.data.source.impl.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ApiEmailJsonAdapter(moshi: Moshi) : JsonAdapter<ApiEmail>() {
    private val options: JsonReader.Options = JsonReader.Options.of("email")

    /**
     * The "email" argument only names this lookup; the adapter both decodes and encodes the single
     * member.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter<String>(String::class.java, emptySet(), "email")

    public override fun toString(): String = "GeneratedJsonAdapter(ApiEmail)"

    public override fun fromJson(reader: JsonReader): ApiEmail {
        var email: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null value for email fails here at once, not later as a missing property; a
                // repeated email key keeps the last value.
                0 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email",
                    "email", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiEmail(
            email = email ?: throw Util.missingProperty("email", "email", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: ApiEmail?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.endObject()
    }
}
