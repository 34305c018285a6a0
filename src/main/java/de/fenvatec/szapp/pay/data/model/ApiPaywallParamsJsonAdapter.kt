/*
 * Converts ApiPaywallParams to and from JSON and hands nested values to adapters that Moshi
 * resolves once, at construction. These cover String for contentId and channel, ApiPaywallLocale,
 * a List of ApiPaywallProduct, primitive boolean, and ApiTracking. All six fields are required.
 * fromJson rejects an explicit JSON null inside the loop and a missing key after endObject. toJson
 * writes the keys in the same order as options.
 */
package de.fenvatec.szapp.pay.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import de.fenvatec.szapp.core.shared.data.model.ApiTracking

// Code written by Moshi's code gen.

class ApiPaywallParamsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiPaywallParams>() {
    /**
     * These positions are the values the when in fromJson branches on, from 0 for contentId
     * through 5 for tracking. The list and the branches must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("contentId", "channel", "locale", "products", "isUserLoggedIn", "tracking")

    /**
     * Shared by contentId and channel, since both are plain non-null Strings.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "contentId")

    private val localeAdapter: JsonAdapter<ApiPaywallLocale> =
        moshi.adapter(ApiPaywallLocale::class.java, emptySet(), "locale")

    /**
     * Built with Types.newParameterizedType so that Moshi sees List<ApiPaywallProduct> and decodes
     * every element with the product adapter. An empty JSON array gives an empty list, which
     * passes the null checks.
     */
    private val productsAdapter: JsonAdapter<List<ApiPaywallProduct>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ApiPaywallProduct::class.java),
        emptySet(), "products")

    /**
     * Uses the primitive boolean class, matching the non-null Boolean property.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isUserLoggedIn")

    private val trackingAdapter: JsonAdapter<ApiTracking> =
        moshi.adapter(ApiTracking::class.java, emptySet(), "tracking")

    override fun fromJson(reader: JsonReader): ApiPaywallParams {
        reader.beginObject()
        var contentId: String? = null
        var channel: String? = null
        var locale: ApiPaywallLocale? = null
        var products: List<ApiPaywallProduct>? = null
        var isUserLoggedIn: Boolean? = null
        var tracking: ApiTracking? = null
        // One pass over the object. Unknown keys give -1 and are skipped with their value, and a
        // repeated key keeps its last value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    contentId = stringAdapter.fromJson(reader)
                    if (contentId == null) {
                        throw Util.unexpectedNull("contentId", "contentId", reader)
                    }
                }

                1 -> {
                    channel = stringAdapter.fromJson(reader)
                    if (channel == null) {
                        throw Util.unexpectedNull("channel", "channel", reader)
                    }
                }

                2 -> {
                    locale = localeAdapter.fromJson(reader)
                    if (locale == null) {
                        throw Util.unexpectedNull("locale", "locale", reader)
                    }
                }

                3 -> {
                    products = productsAdapter.fromJson(reader)
                    if (products == null) {
                        throw Util.unexpectedNull("products", "products", reader)
                    }
                }

                4 -> {
                    isUserLoggedIn = booleanAdapter.fromJson(reader)
                    if (isUserLoggedIn == null) {
                        throw Util.unexpectedNull("isUserLoggedIn", "isUserLoggedIn", reader)
                    }
                }

                5 -> {
                    tracking = trackingAdapter.fromJson(reader)
                    if (tracking == null) {
                        throw Util.unexpectedNull("tracking", "tracking", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Missing keys are checked in declaration order, so the first absent one is reported. An
        // object holding only channel fails on contentId, not on locale.
        if (contentId == null) {
            throw Util.missingProperty("contentId", "contentId", reader)
        }
        if (channel == null) {
            throw Util.missingProperty("channel", "channel", reader)
        }
        if (locale == null) {
            throw Util.missingProperty("locale", "locale", reader)
        }
        if (products == null) {
            throw Util.missingProperty("products", "products", reader)
        }
        if (isUserLoggedIn == null) {
            throw Util.missingProperty("isUserLoggedIn", "isUserLoggedIn", reader)
        }
        if (tracking == null) {
            throw Util.missingProperty("tracking", "tracking", reader)
        }
        // The checks above smart-cast every local to non-null, which is what lets them be passed
        // to the constructor.
        return ApiPaywallParams(
            contentId = contentId,
            channel = channel,
            locale = locale,
            products = products,
            isUserLoggedIn = isUserLoggedIn,
            tracking = tracking
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ApiPaywallParams?
    ) {
        // A null value throws NullPointerException; the nullSafe wrapper is the way to write null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in declaration order, each value going through the same adapter used to
        // read it.
        writer.beginObject()
        writer.name("contentId")
        stringAdapter.toJson(writer, value_.contentId)
        writer.name("channel")
        stringAdapter.toJson(writer, value_.channel)
        writer.name("locale")
        localeAdapter.toJson(writer, value_.locale)
        writer.name("products")
        productsAdapter.toJson(writer, value_.products)
        writer.name("isUserLoggedIn")
        booleanAdapter.toJson(writer, value_.isUserLoggedIn)
        writer.name("tracking")
        trackingAdapter.toJson(writer, value_.tracking)
        writer.endObject()
    }

    /**
     * 38 is 21 + 16 + 1, the exact result length.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(")
        append("ApiPaywallParams")
        append(')')
    }
}
