/*
 * Reads and writes ChangeEmailRequestBody as a JSON object with required string members "email"
 * and "loginToken". fromJson scans the members in any order and maps each matched name to a local
 * by its index in options. It discards unknown members and checks presence only once the object is
 * closed. toJson emits email, then loginToken, and refuses a null body with a
 * NullPointerException.
 */
package de.fenvatec.szapp.login.impl.data.source.impl.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ChangeEmailRequestBodyJsonAdapter(moshi: Moshi) :
        JsonAdapter<ChangeEmailRequestBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("email", "loginToken")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter<String>(String::class.java, emptySet(), "email")

    public override fun toString(): String = "GeneratedJsonAdapter(ChangeEmailRequestBody)"

    public override fun fromJson(reader: JsonReader): ChangeEmailRequestBody {
        var email: String? = null
        var loginToken: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 for email, 1 for loginToken and -1 for anything else. For the
            // input {"loginToken":"t","x":true,"email":"e"} the branches run 1, -1, 0.
            when (reader.selectName(options)) {
                0 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email",
                    "email", reader)
                1 -> loginToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("loginToken",
                    "loginToken", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Members are checked in declaration order, so if both are absent the thrown error names
        // email.
        return ChangeEmailRequestBody(
            email = email ?: throw Util.missingProperty("email", "email", reader),
            loginToken = loginToken ?: throw Util.missingProperty("loginToken", "loginToken",
                    reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: ChangeEmailRequestBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.name("loginToken")
        stringAdapter.toJson(writer, value_.loginToken)
        writer.endObject()
    }
}
