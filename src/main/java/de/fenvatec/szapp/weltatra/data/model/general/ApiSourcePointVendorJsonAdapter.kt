/*
 * Converts ApiSourcePointVendor to and from a JSON object with the keys "id" and
 * "restartRequired", both required and non-null. fromJson reads the keys in any order into
 * nullable locals and builds the object only after the closing brace. Because of this, an explicit
 * null and a missing key raise different errors. toJson writes both keys in a fixed order.
 */
package de.fenvatec.szapp.weltatra.data.model.general

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.`internal`.Util

public class ApiSourcePointVendorJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiSourcePointVendor>() {
    /**
     * selectName returns the position in this list, so 0 means "id" and 1 means "restartRequired".
     * Reordering the list requires reordering the when branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "restartRequired")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "id")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
            emptySet(), "restartRequired")

    override fun toJson(writer: JsonWriter, value_: ApiSourcePointVendor?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("restartRequired")
        booleanAdapter.toJson(writer, value_.restartRequired)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): ApiSourcePointVendor {
        var id: String? = null
        var restartRequired: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Each key overwrites its local, so if a key repeats, its last value wins.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                1 -> restartRequired = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("restartRequired", "restartRequired", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A local still null here means its key never appeared, since a null value would already
        // have thrown above.
        return ApiSourcePointVendor(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            restartRequired = restartRequired ?: throw Util.missingProperty("restartRequired",
                    "restartRequired", reader)
        )
    }

    /**
     * The capacity 42 is the exact length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 20 for the type name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("ApiSourcePointVendor").append(')')
    }
}
