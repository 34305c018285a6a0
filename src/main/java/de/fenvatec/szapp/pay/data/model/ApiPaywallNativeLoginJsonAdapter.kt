/*
 * Maps ApiPaywallNativeLogin to and from a JSON object whose only known key is trackingInfo.
 * Because that field is nullable, decoding never fails on its absence: {} and {"trackingInfo":
 * null} both give trackingInfo null.
 */
package de.fenvatec.szapp.pay.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import de.fenvatec.szapp.core.shared.data.model.ApiTracking

// Code written by Moshi's code gen.

class ApiPaywallNativeLoginJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiPaywallNativeLogin>() {
    private val options: JsonReader.Options = JsonReader.Options.of("trackingInfo")

    /**
     * The nullable type keeps a JSON null for this key from throwing.
     */
    private val trackingInfoAdapter: JsonAdapter<ApiTracking?> =
        moshi.adapter(ApiTracking::class.java, emptySet(), "trackingInfo")

    override fun fromJson(reader: JsonReader): ApiPaywallNativeLogin {
        reader.beginObject()
        var trackingInfo: ApiTracking? = null
        while (reader.hasNext()) {
            // Any key other than trackingInfo maps to -1 and is skipped with its value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> trackingInfo = trackingInfoAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return ApiPaywallNativeLogin(trackingInfo = trackingInfo)
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ApiPaywallNativeLogin?
    ) {
        // Null input throws; wrapping with nullSafe allows it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("trackingInfo")
        trackingInfoAdapter.toJson(writer, value_.trackingInfo)
        writer.endObject()
    }

    /**
     * 43 is the exact result length: 21 + 21 + 1.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(")
        append("ApiPaywallNativeLogin")
        append(')')
    }
}
