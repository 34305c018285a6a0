/*
 * Reads and writes ChangePasswordRequestBody as a JSON object with required string members
 * oldPassword, newPassword and loginToken. fromJson walks the members once, stores each matched
 * value by its options index and skips unknown ones. It builds the body only if all three were
 * found. toJson writes the members in the order oldPassword, newPassword, loginToken, and throws
 * on a null body.
 */
package de.fenvatec.szapp.login.impl.data.source.impl.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ChangePasswordRequestBodyJsonAdapter(moshi: Moshi) :
        JsonAdapter<ChangePasswordRequestBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("oldPassword", "newPassword",
            "loginToken")

    /**
     * One adapter handles every field; the "oldPassword" argument only names the lookup.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter<String>(String::class.java, emptySet(), "oldPassword")

    public override fun toString(): String = "GeneratedJsonAdapter(ChangePasswordRequestBody)"

    public override fun fromJson(reader: JsonReader): ChangePasswordRequestBody {
        var oldPassword: String? = null
        var newPassword: String? = null
        var loginToken: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If a key repeats, the later value overwrites the earlier one, since each branch
                // simply reassigns its local.
                0 -> oldPassword = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("oldPassword",
                    "oldPassword", reader)
                1 -> newPassword = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("newPassword",
                    "newPassword", reader)
                2 -> loginToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("loginToken",
                    "loginToken", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Presence is checked only after endObject, so the reader has consumed the whole object
        // before any missingProperty error.
        reader.endObject()
        return ChangePasswordRequestBody(
            oldPassword = oldPassword ?: throw Util.missingProperty("oldPassword", "oldPassword",
                    reader),
            newPassword = newPassword ?: throw Util.missingProperty("newPassword", "newPassword",
                    reader),
            loginToken = loginToken ?: throw Util.missingProperty("loginToken", "loginToken",
                    reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: ChangePasswordRequestBody?) {
        // The parameter is nullable but null is rejected; callers that need null output wrap the
        // adapter with nullSafe, as the message says.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("oldPassword")
        stringAdapter.toJson(writer, value_.oldPassword)
        writer.name("newPassword")
        stringAdapter.toJson(writer, value_.newPassword)
        writer.name("loginToken")
        stringAdapter.toJson(writer, value_.loginToken)
        writer.endObject()
    }
}
