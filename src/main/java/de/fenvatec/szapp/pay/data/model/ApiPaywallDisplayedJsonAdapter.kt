/*
 * Reads and writes ApiPaywallDisplayed as a JSON object whose only known key is trackingInfo,
 * using the tracking adapter that Moshi supplies.
 */
package de.fenvatec.szapp.pay.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import de.fenvatec.szapp.core.shared.data.model.ApiTracking

class ApiPaywallDisplayedJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiPaywallDisplayed>() {
    private val options: JsonReader.Options = JsonReader.Options.of("trackingInfo")

    private val trackingAdapter: JsonAdapter<ApiTracking?> =
        moshi.adapter(ApiTracking::class.java, emptySet(), "trackingInfo")

    /**
     * An absent or null trackingInfo gives null, so an empty object parses. Unknown keys are
     * skipped, and a repeated trackingInfo keeps its last value.
     */
    override fun fromJson(reader: JsonReader): ApiPaywallDisplayed {
        var localTracking: ApiTracking? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> localTracking = trackingAdapter.fromJson(reader)
            }
        }
        reader.endObject()

        return ApiPaywallDisplayed(localTracking)
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ApiPaywallDisplayed?,
    ) {
        // A null value is rejected here; callers that need nulls wrap the adapter with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("trackingInfo")
        trackingAdapter.toJson(writer, value_.trackingInfo)
        writer.endObject()
    }

    /**
     * 41 is the exact length: 21 for the prefix, 19 for the class name, 1 for ")".
     */
    override fun toString(): String = buildString(41) { append("GeneratedJsonAdapter(").append("ApiPaywallDisplayed").append(')') }
}
