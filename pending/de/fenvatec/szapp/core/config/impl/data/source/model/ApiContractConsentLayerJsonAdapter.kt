/*
 * Converts ApiContractConsentLayer to and from JSON with Moshi's streaming API. The options table
 * gives each of the eight keys an index, and fromJson's branches are keyed by those indexes, so
 * reordering one list without the other would send values to the wrong fields. Each value is
 * parsed into a nullable local. After the object closes, seven required fields are checked for
 * presence and productIds is left optional. toJson writes all eight keys in the same order.
 */
package de.fenvatec.szapp.core.config.impl.data.source.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiContractConsentLayerJsonAdapter(moshi: Moshi) : JsonAdapter<ApiContractConsentLayer>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "privacyManagerId",
            "privacyManagerIdPurModel",
            "accountId",
            "siteId",
            "propertyName",
            "vendors",
            "purposes",
            "productIds"
        )

    /**
     * One String adapter serves all three string fields; the name passed here only labels it.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "privacyManagerId"
    )

    /**
     * Shared by accountId and siteId.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType, emptySet(), "accountId"
    )

    private val vendorsAdapter: JsonAdapter<ApiSourcePointVendors> = moshi.adapter(
        ApiSourcePointVendors::class.java, emptySet(), "vendors"
    )

    private val purposesAdapter: JsonAdapter<ApiSourcePointPurposes> = moshi.adapter(
        ApiSourcePointPurposes::class.java, emptySet(), "purposes"
    )

    /**
     * Built from a parameterized Map<String, String> type so that Moshi knows both the key type
     * and the value type, which a raw Map class would not carry.
     */
    private val productIdsAdapter: JsonAdapter<Map<String, String>> = moshi.adapter(
        Types.newParameterizedType(Map::class.java, String::class.java, String::class.java),
        emptySet(),
        "productIds"
    )

    override fun fromJson(reader: JsonReader): ApiContractConsentLayer {
        // All locals start null, so after the loop null can only mean the key never appeared; a
        // repeated key overwrites its local, so the last occurrence wins.
        var privacyManagerId: String? = null
        var privacyManagerIdPurModel: String? = null
        var accountId: Int? = null
        var siteId: Int? = null
        var propertyName: String? = null
        var vendors: ApiSourcePointVendors? = null
        var purposes: ApiSourcePointPurposes? = null
        var productIds: Map<String, String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // For example, the key siteId yields index 3 and fills siteId, while an unlisted key
            // such as extra yields -1 and is skipped.
            when (reader.selectName(options)) {
                0 -> privacyManagerId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "privacyManagerId", "privacyManagerId", reader
                    )

                1 -> privacyManagerIdPurModel = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "privacyManagerIdPurModel", "privacyManagerIdPurModel", reader
                    )

                2 -> accountId = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "accountId", "accountId", reader
                    )

                3 -> siteId = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "siteId", "siteId", reader
                    )

                4 -> propertyName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "propertyName", "propertyName", reader
                    )

                5 -> vendors = vendorsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "vendors", "vendors", reader
                    )

                6 -> purposes = purposesAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "purposes", "purposes", reader
                    )

                // Unlike the other seven, productIds has no null check, so both an explicit null
                // and an absent key leave it null.
                7 -> productIds = productIdsAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Required fields are checked in declaration order, so the error names the first one
        // missing; for input lacking both accountId and purposes, accountId is reported.
        if (privacyManagerId == null) {
            throw Util.missingProperty("privacyManagerId", "privacyManagerId", reader)
        }
        if (privacyManagerIdPurModel == null) {
            throw Util.missingProperty("privacyManagerIdPurModel", "privacyManagerIdPurModel", reader)
        }
        if (accountId == null) {
            throw Util.missingProperty("accountId", "accountId", reader)
        }
        if (siteId == null) {
            throw Util.missingProperty("siteId", "siteId", reader)
        }
        if (propertyName == null) {
            throw Util.missingProperty("propertyName", "propertyName", reader)
        }
        if (vendors == null) {
            throw Util.missingProperty("vendors", "vendors", reader)
        }
        if (purposes == null) {
            throw Util.missingProperty("purposes", "purposes", reader)
        }

        // Every required local has been checked by this point, so Kotlin smart-casts them to
        // non-null for the constructor.
        return ApiContractConsentLayer(
            privacyManagerId = privacyManagerId,
            privacyManagerIdPurModel = privacyManagerIdPurModel,
            accountId = accountId,
            siteId = siteId,
            propertyName = propertyName,
            vendors = vendors,
            purposes = purposes,
            productIds = productIds
        )
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiContractConsentLayer)"

    override fun toJson(writer: JsonWriter, value: ApiContractConsentLayer?) {
        if (value == null) {
            // A null value is refused outright; the key order below mirrors the options table.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("privacyManagerId")
        stringAdapter.toJson(writer, value.privacyManagerId)
        writer.name("privacyManagerIdPurModel")
        stringAdapter.toJson(writer, value.privacyManagerIdPurModel)
        writer.name("accountId")
        intAdapter.toJson(writer, value.accountId)
        writer.name("siteId")
        intAdapter.toJson(writer, value.siteId)
        writer.name("propertyName")
        stringAdapter.toJson(writer, value.propertyName)
        writer.name("vendors")
        vendorsAdapter.toJson(writer, value.vendors)
        writer.name("purposes")
        purposesAdapter.toJson(writer, value.purposes)
        writer.name("productIds")
        // productIds is handed over even when null, so the map adapter and the writer's settings
        // decide how a null map appears.
        productIdsAdapter.toJson(writer, value.productIds)
        writer.endObject()
    }
}
