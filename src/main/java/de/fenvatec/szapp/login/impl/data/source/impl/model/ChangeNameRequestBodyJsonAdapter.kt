/*
 * Reads and writes ChangeNameRequestBody as a JSON object with three required string members:
 * firstName, lastName and loginToken. A single string adapter serves all three. fromJson records
 * each matched member in a nullable local and skips unknown members. After the closing brace it
 * rejects any member that never appeared. toJson writes the three members in that fixed order.
 */
package de.fenvatec.szapp.login.impl.data.source.impl.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ChangeNameRequestBodyJsonAdapter(moshi: Moshi) :
        JsonAdapter<ChangeNameRequestBody>() {
    /**
     * Positions 0, 1 and 2 are the when branches in fromJson; adding or reordering names here must
     * be mirrored there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("firstName", "lastName",
            "loginToken")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter<String>(String::class.java, emptySet(), "firstName")

    public override fun toString(): String = "GeneratedJsonAdapter(ChangeNameRequestBody)"

    public override fun fromJson(reader: JsonReader): ChangeNameRequestBody {
        var firstName: String? = null
        var lastName: String? = null
        var loginToken: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A member given as JSON null is rejected as unexpectedNull while the reader is
                // still inside the object, which is a different error from a member that is simply
                // absent.
                0 -> firstName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstName",
                    "firstName", reader)
                1 -> lastName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastName",
                    "lastName", reader)
                2 -> loginToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("loginToken",
                    "loginToken", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"firstName":"A","loginToken":"t"} reaches here with lastName null and throws
        // missingProperty for lastName.
        return ChangeNameRequestBody(
            firstName = firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
            lastName = lastName ?: throw Util.missingProperty("lastName", "lastName", reader),
            loginToken = loginToken ?: throw Util.missingProperty("loginToken", "loginToken",
                    reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: ChangeNameRequestBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("firstName")
        stringAdapter.toJson(writer, value_.firstName)
        writer.name("lastName")
        stringAdapter.toJson(writer, value_.lastName)
        writer.name("loginToken")
        stringAdapter.toJson(writer, value_.loginToken)
        writer.endObject()
    }
}
