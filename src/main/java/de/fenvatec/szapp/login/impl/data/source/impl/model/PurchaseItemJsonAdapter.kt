/*
 * Converts PurchaseItem to and from a JSON object with required string fields sku and
 * purchaseToken. fromJson reads names in any order and skips unknown names. It rejects an explicit
 * null at once and an absent field after the object is closed. toJson writes sku, then
 * purchaseToken.
 */
package de.fenvatec.szapp.login.impl.data.source.impl.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class PurchaseItemJsonAdapter(moshi: Moshi) : JsonAdapter<PurchaseItem>() {
    /**
     * Index 0 is sku and 1 is purchaseToken in the when below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sku", "purchaseToken")
    /**
     * A single non-null String adapter handles both fields.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "sku")

    override fun fromJson(reader: JsonReader): PurchaseItem {
        var sku: String? = null
        var purchaseToken: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> sku = stringAdapter.fromJson(
                    reader
                ) ?: throw Util.unexpectedNull("sku", "sku", reader)

                1 -> purchaseToken = stringAdapter.fromJson(
                    reader
                ) ?: throw Util.unexpectedNull(
                    "purchaseToken", "purchaseToken", reader
                )

                -1 -> {
                    // Unknown names are skipped with their values, so extra fields are tolerated.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing sku is reported before missing purchaseToken, so {} fails naming sku.
        return PurchaseItem(
            sku = sku ?: throw Util.missingProperty("sku", "sku", reader),
            purchaseToken = purchaseToken ?: throw Util.missingProperty(
                "purchaseToken", "purchaseToken", reader
            ),
        )
    }

    override fun toJson(writer: JsonWriter, value_: PurchaseItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sku")
        stringAdapter.toJson(writer, value_.sku)
        writer.name("purchaseToken")
        stringAdapter.toJson(writer, value_.purchaseToken)
        writer.endObject()
    }

    /**
     * Capacity 34 matches the result length: 21 + 12 + 1.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("PurchaseItem").append(')')
    }
}
