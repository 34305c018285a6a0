/*
 * Reads and writes ApiPaywallNativeBuy as a JSON object. product is required and is decoded by the
 * ApiPaywallProduct adapter that Moshi supplies, so that adapter's field rules apply inside it.
 * trackingInfo may be absent or null, and then it stays null. fromJson collects both keys in one
 * pass and checks product only after the object closes.
 */
package de.fenvatec.szapp.pay.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import de.fenvatec.szapp.core.shared.data.model.ApiTracking

// Code written by Moshi's code gen.

class ApiPaywallNativeBuyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiPaywallNativeBuy>() {
    private val options: JsonReader.Options = JsonReader.Options.of("product", "trackingInfo")

    private val productAdapter: JsonAdapter<ApiPaywallProduct> =
        moshi.adapter(ApiPaywallProduct::class.java, emptySet(), "product")

    /**
     * Declared with the nullable type, so a JSON null for trackingInfo is accepted instead of
     * rejected.
     */
    private val trackingInfoAdapter: JsonAdapter<ApiTracking?> =
        moshi.adapter(ApiTracking::class.java, emptySet(), "trackingInfo")

    override fun fromJson(reader: JsonReader): ApiPaywallNativeBuy {
        reader.beginObject()
        var product: ApiPaywallProduct? = null
        var trackingInfo: ApiTracking? = null
        while (reader.hasNext()) {
            // selectName gives the position in options: 0 for product, 1 for trackingInfo, and -1
            // for anything else, which is skipped with its value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    product = productAdapter.fromJson(reader)
                    if (product == null) {
                        throw Util.unexpectedNull("product", "product", reader)
                    }
                }

                1 -> trackingInfo = trackingInfoAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Only product is checked here. An object holding just a product builds fine, with
        // trackingInfo left null.
        if (product == null) {
            throw Util.missingProperty("product", "product", reader)
        }
        return ApiPaywallNativeBuy(
            product = product,
            trackingInfo = trackingInfo
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ApiPaywallNativeBuy?
    ) {
        // Passing null throws NullPointerException. Callers that may hold null need the nullSafe
        // wrapper named in the message.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("product")
        productAdapter.toJson(writer, value_.product)
        writer.name("trackingInfo")
        trackingInfoAdapter.toJson(writer, value_.trackingInfo)
        writer.endObject()
    }

    /**
     * 41 is 21 + 19 + 1, the exact length of the result.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(")
        append("ApiPaywallNativeBuy")
        append(')')
    }
}
