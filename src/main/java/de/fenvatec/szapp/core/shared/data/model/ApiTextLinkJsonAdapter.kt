/*
 * Reads and writes ApiTextLink JSON for Moshi. text and reference must be present and non-null,
 * while tracking may be null or absent. With no defaulted parameters, fromJson calls the
 * constructor directly, with no mask or reflection. toJson writes the three keys in fixed order.
 */
package de.fenvatec.szapp.core.shared.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

internal class ApiTextLinkJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiTextLink>() {

    /**
     * Indexes 0 text, 1 reference and 2 tracking match the when branches below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "text",
            "reference",
            "tracking",
        )
    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "text")
    private val referenceAdapter = moshi.adapter<ApiReference>(
        ApiReference::class.java,
        emptySet(),
        "reference")
    /**
     * The nullable type lets an explicit null tracking decode to null instead of throwing.
     */
    private val trackingAdapter = moshi.adapter<ApiTracking?>(
        ApiTracking::class.java,
        emptySet(),
        "tracking"
    )

    /**
     * 33 equals the length of GeneratedJsonAdapter(ApiTextLink).
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter")
        append('(')
        append("ApiTextLink")
        append(')')
    }

    override fun fromJson(reader: JsonReader): ApiTextLink {
        var text: String? = null
        var reference: ApiReference? = null
        var tracking: ApiTracking? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key keeps the last value read.
                0 -> text = stringAdapter.fromJson(reader) ?:
                        throw unexpectedNull("text", "text",
                        reader)
                // An explicit null throws unexpectedNull; absence is caught by missingProperty
                // below.
                1 -> reference = referenceAdapter.fromJson(reader) ?:
                        throw unexpectedNull("reference", "reference", reader)
                2 -> tracking = trackingAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing checks run in argument order, so when both text and reference are absent the
        // error names text.
        return ApiTextLink(
            text = text ?: throw missingProperty("text", "text", reader),
            reference = reference ?: throw missingProperty("reference", "reference", reader),
            tracking = tracking
        )
    }

    /**
     * A null value throws; callers that need null output wrap the adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: ApiTextLink?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        stringAdapter.toJson(writer, value.text)
        writer.name("reference")
        referenceAdapter.toJson(writer, value.reference)
        writer.name("tracking")
        trackingAdapter.toJson(writer, value.tracking)
        writer.endObject()
    }
}
