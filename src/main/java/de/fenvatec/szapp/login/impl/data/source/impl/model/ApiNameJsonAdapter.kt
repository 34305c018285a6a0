/*
 * Reads and writes ApiName as a JSON object with required string members "firstName" and
 * "lastName". One string adapter serves both fields. fromJson fills two nullable locals while
 * walking the object and skips unknown members. Only after endObject does it check that both were
 * set, so the error names the first missing one.
 */
package de.fenvatec.szapp.login.impl.data.source.impl.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ApiNameJsonAdapter(moshi: Moshi) : JsonAdapter<ApiName>() {
    private val options: JsonReader.Options = JsonReader.Options.of("firstName", "lastName")

    /**
     * The "firstName" argument only labels this lookup; the same adapter also decodes and encodes
     * lastName.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter<String>(String::class.java, emptySet(), "firstName")

    public override fun toString(): String = "GeneratedJsonAdapter(ApiName)"

    public override fun fromJson(reader: JsonReader): ApiName {
        var firstName: String? = null
        var lastName: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> firstName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstName",
                    "firstName", reader)
                1 -> lastName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastName",
                    "lastName", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"lastName":"B"} is consumed fully and then throws missingProperty for
        // firstName, since firstName is checked before lastName.
        return ApiName(
            firstName = firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
            lastName = lastName ?: throw Util.missingProperty("lastName", "lastName", reader)
        )
    }

    /**
     * Writes firstName before lastName, whatever order they were read in.
     */
    public override fun toJson(writer: JsonWriter, value_: ApiName?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("firstName")
        stringAdapter.toJson(writer, value_.firstName)
        writer.name("lastName")
        stringAdapter.toJson(writer, value_.lastName)
        writer.endObject()
    }
}
