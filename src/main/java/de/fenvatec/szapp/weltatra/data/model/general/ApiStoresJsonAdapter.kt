/*
 * Converts ApiStores to and from a JSON object with the single required key "google", whose value
 * goes through the ApiReference adapter obtained from Moshi. fromJson skips any other key and
 * throws if "google" is null or absent. toJson writes only that key.
 */
package de.fenvatec.szapp.weltatra.data.model.general

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.`internal`.Util

import de.fenvatec.szapp.core.shared.data.model.ApiReference

public class ApiStoresJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiStores>() {
    /**
     * With one name, selectName gives 0 for "google" and -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("google")

    private val referenceAdapter: JsonAdapter<ApiReference> =
            moshi.adapter<ApiReference>(ApiReference::class.java, emptySet(), "google")

    override fun toJson(writer: JsonWriter, value_: ApiStores?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("google")
        referenceAdapter.toJson(writer, value_.google)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): ApiStores {
        var google: ApiReference? = null
        // An object such as {"other":1} is fully skipped, leaving google null for the check below.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> google = referenceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("google",
                        "google", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reaching this point with google still null means the key never appeared, which
        // missingProperty reports with the reader's path.
        return ApiStores(
            google = google ?: throw Util.missingProperty("google", "google", reader)
        )
    }

    /**
     * The capacity 31 is 21 for the prefix, 9 for "ApiStores" and 1 for the parenthesis, which is
     * the exact length of the returned text.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("ApiStores").append(')')
    }
}
