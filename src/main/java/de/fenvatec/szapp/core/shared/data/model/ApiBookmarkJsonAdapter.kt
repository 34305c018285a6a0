/*
 * Converts ApiBookmark to and from a JSON object. fromJson reads each member in a single pass,
 * using the name's position in options to choose a field adapter, and skips unknown names. It then
 * checks the required members and applies the type default when it builds the model. Two string
 * adapters are shared: one for the non-null type and headline, the other for the nullable kicker
 * and byline. toJson delegates to writeValue, which writes all seven names in a fixed order.
 */
package de.fenvatec.szapp.core.shared.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ApiBookmarkJsonAdapter(moshi: Moshi) : JsonAdapter<ApiBookmark>() {
    /**
     * Each name's index is its branch number in the when of fromJson, from type at 0 to byline at
     * 6, so the list and the branches must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "type",
        "reference",
        "tracking",
        "kicker",
        "headline",
        "leadImage",
        "byline"
    )

    /**
     * Shared by type and headline; fromJson rejects a null result for both of them.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "type"
    )

    private val referenceAdapter: JsonAdapter<ApiReference> = moshi.adapter(
        ApiReference::class.java,
        emptySet(), "reference"
    )

    private val trackingAdapter: JsonAdapter<ApiTracking?> = moshi.adapter(
        ApiTracking::class.java,
        emptySet(), "tracking"
    )

    /**
     * Shared by kicker and byline, and both of them accept JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "kicker"
    )

    private val leadImageAdapter: JsonAdapter<ApiImage?> = moshi.adapter(
        ApiImage::class.java,
        emptySet(), "leadImage"
    )

    override fun toJson(writer: JsonWriter, value_: ApiBookmark?) {
        writeValue(writer, value_)
    }

    override fun fromJson(reader: JsonReader): ApiBookmark {
        // Values are held as Any? until the loop ends and are cast to their field types when the
        // model is built. A null means the member was absent or, for the optional members,
        // explicitly null.
        var type: Any? = null
        var reference: Any? = null
        var tracking: Any? = null
        var kicker: Any? = null
        var headline: Any? = null
        var leadImage: Any? = null
        var byline: Any? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for type is an error; only a missing type falls back to
                // "articleBookmark".
                0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "type",
                    "type",
                    reader
                )
                // Reference is required: an explicit null fails here, and absence fails with
                // missingProperty when the model is built.
                1 -> reference = referenceAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "reference",
                    "reference",
                    reader
                )
                2 -> tracking = trackingAdapter.fromJson(reader)
                3 -> kicker = nullableStringAdapter.fromJson(reader)
                // Headline follows the same rule as reference, so an explicit null throws
                // unexpectedNull and absence throws missingProperty.
                4 -> headline = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "headline",
                    "headline",
                    reader
                )
                5 -> leadImage = leadImageAdapter.fromJson(reader)
                6 -> byline = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown names are skipped together with their value, so the order of members
                    // and any extra members do not matter.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: an object holding only reference and "headline":"H" gives type
        // "articleBookmark" with null tracking, kicker, leadImage and byline. Leaving out headline
        // throws missingProperty.
        return ApiBookmark(
            type = if (type == null) "articleBookmark" else type as String,
            reference = if (reference != null) reference as ApiReference else throw Util.missingProperty(
                "reference",
                "reference",
                reader
            ),
            tracking = tracking as ApiTracking?,
            kicker = kicker as String?,
            headline = if (headline != null) headline as String else throw Util.missingProperty(
                "headline",
                "headline",
                reader
            ),
            leadImage = leadImage as ApiImage?,
            byline = byline as String?
        )
    }

    /**
     * A null model is rejected rather than written as JSON null; nullable fields are still written
     * under their names.
     */
    fun writeValue(writer: JsonWriter, value_: ApiBookmark?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("reference")
        referenceAdapter.toJson(writer, value_.reference)
        writer.name("tracking")
        trackingAdapter.toJson(writer, value_.tracking)
        writer.name("kicker")
        nullableStringAdapter.toJson(writer, value_.kicker)
        writer.name("headline")
        stringAdapter.toJson(writer, value_.headline)
        writer.name("leadImage")
        leadImageAdapter.toJson(writer, value_.leadImage)
        writer.name("byline")
        nullableStringAdapter.toJson(writer, value_.byline)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiBookmark)"
}
