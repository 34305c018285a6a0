/*
 * Converts ApiPaywallProduct to and from a JSON object. productId, price and currencyCode are
 * required and throw when absent or null. offerId and introductory accept absence or null and then
 * stay null. introductory is decoded by the ApiPaywallIntroductory adapter that Moshi supplies.
 * toJson writes all five keys in declaration order.
 */
package de.fenvatec.szapp.pay.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

// Code written by Moshi's code gen.

class ApiPaywallProductJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiPaywallProduct>() {
    /**
     * Each name's index is the when branch in fromJson: 0 productId, 1 offerId, 2 price, 3
     * currencyCode, 4 introductory.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("productId", "offerId", "price", "currencyCode", "introductory")

    /**
     * Serves both productId and currencyCode, the two non-null String fields.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "productId")

    /**
     * Uses the same String class as stringAdapter but is typed String?, so an offerId result may
     * be null without a check.
     */
    private val offerIdAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "offerId")

    /**
     * Primitive float adapter; a JSON number such as 4.99 is read into the Float price.
     */
    private val priceAdapter: JsonAdapter<Float> =
        moshi.adapter(Float::class.javaPrimitiveType!!, emptySet(), "price")

    private val introductoryAdapter: JsonAdapter<ApiPaywallIntroductory?> =
        moshi.adapter(ApiPaywallIntroductory::class.java, emptySet(), "introductory")

    override fun fromJson(reader: JsonReader): ApiPaywallProduct {
        reader.beginObject()
        var productId: String? = null
        var offerId: String? = null
        var price: Float? = null
        var currencyCode: String? = null
        var introductory: ApiPaywallIntroductory? = null
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped with their value; a repeated key keeps the last
            // one.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    productId = stringAdapter.fromJson(reader)
                    if (productId == null) {
                        throw Util.unexpectedNull("productId", "productId", reader)
                    }
                }

                // No null check here: offerId may be a JSON null, and it also stays null when the
                // key is missing.
                1 -> offerId = offerIdAdapter.fromJson(reader)

                2 -> {
                    price = priceAdapter.fromJson(reader)
                    if (price == null) {
                        throw Util.unexpectedNull("price", "price", reader)
                    }
                }

                3 -> {
                    currencyCode = stringAdapter.fromJson(reader)
                    if (currencyCode == null) {
                        throw Util.unexpectedNull("currencyCode", "currencyCode", reader)
                    }
                }

                4 -> introductory = introductoryAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Only the three required fields are checked after the object closes. For example,
        // {"productId":"x","price":1.5} fails on currencyCode, while leaving out offerId and
        // introductory is fine.
        if (productId == null) {
            throw Util.missingProperty("productId", "productId", reader)
        }
        if (price == null) {
            throw Util.missingProperty("price", "price", reader)
        }
        if (currencyCode == null) {
            throw Util.missingProperty("currencyCode", "currencyCode", reader)
        }
        return ApiPaywallProduct(
            productId = productId,
            offerId = offerId,
            price = price,
            currencyCode = currencyCode,
            introductory = introductory
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ApiPaywallProduct?
    ) {
        // Null input throws NullPointerException; callers with nullable values need the nullSafe
        // wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("productId")
        stringAdapter.toJson(writer, value_.productId)
        writer.name("offerId")
        offerIdAdapter.toJson(writer, value_.offerId)
        writer.name("price")
        priceAdapter.toJson(writer, value_.price)
        writer.name("currencyCode")
        stringAdapter.toJson(writer, value_.currencyCode)
        writer.name("introductory")
        introductoryAdapter.toJson(writer, value_.introductory)
        writer.endObject()
    }

    /**
     * 39 is 21 + 17 + 1, the exact result length.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(")
        append("ApiPaywallProduct")
        append(')')
    }
}
