/*
 * Converts ApiStaticTracking to and from a JSON object whose three keys each hold an ApiTracking
 * value. All three are read and written through one shared adapter obtained from Moshi. fromJson
 * fills locals as keys arrive in any order and rejects an explicit null at once. A missing key is
 * rejected only after endObject, and each failure names the offending property.
 */
package de.fenvatec.szapp.weltatra.data.model.general

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.`internal`.Util

import de.fenvatec.szapp.core.shared.data.model.ApiTracking

public class ApiStaticTrackingJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiStaticTracking>() {
    /**
     * The indices 0, 1 and 2 here map to consentLayer, bookmarks and readArticles in the when
     * branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("consentLayer", "bookmarks",
            "readArticles")

    /**
     * A single instance serves all three fields, and "consentLayer" is just the name passed at
     * lookup.
     */
    private val apiTrackingAdapter: JsonAdapter<ApiTracking> =
            moshi.adapter<ApiTracking>(ApiTracking::class.java, emptySet(), "consentLayer")

    /**
     * A null top-level value throws, so callers that need to write null must wrap this adapter
     * with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: ApiStaticTracking?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("consentLayer")
        apiTrackingAdapter.toJson(writer, value_.consentLayer)
        writer.name("bookmarks")
        apiTrackingAdapter.toJson(writer, value_.bookmarks)
        writer.name("readArticles")
        apiTrackingAdapter.toJson(writer, value_.readArticles)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): ApiStaticTracking {
        var consentLayer: ApiTracking? = null
        var bookmarks: ApiTracking? = null
        var readArticles: ApiTracking? = null
        reader.beginObject()
        // Unknown keys are skipped, and a repeated key replaces its earlier value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> consentLayer = apiTrackingAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("consentLayer", "consentLayer", reader)
                1 -> bookmarks = apiTrackingAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("bookmarks", "bookmarks", reader)
                2 -> readArticles = apiTrackingAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("readArticles", "readArticles", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each missingProperty error reports the reader's path for the first absent key, checked
        // in the order consentLayer, bookmarks, readArticles.
        return ApiStaticTracking(
            consentLayer = consentLayer ?: throw Util.missingProperty("consentLayer",
                    "consentLayer", reader),
            bookmarks = bookmarks ?: throw Util.missingProperty("bookmarks", "bookmarks", reader),
            readArticles = readArticles ?: throw Util.missingProperty("readArticles",
                    "readArticles", reader)
        )
    }

    /**
     * The capacity 39 equals 21 for the prefix, 17 for "ApiStaticTracking" and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ApiStaticTracking").append(')')
    }
}
