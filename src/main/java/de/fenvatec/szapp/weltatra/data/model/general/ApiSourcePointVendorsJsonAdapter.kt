/*
 * Reads and writes ApiSourcePointVendors as a JSON object with seven vendor keys, each value
 * passing through the ApiSourcePointVendor adapter obtained from Moshi. fromJson accepts keys in
 * any order, skips unknown ones and leaves a vendor null when its key is absent. Only "adjust"
 * must appear with a non-null value, and this is checked both when its key is read and after the
 * object closes. toJson always writes all seven keys in declaration order.
 */
package de.fenvatec.szapp.weltatra.data.model.general

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.`internal`.Util

public class ApiSourcePointVendorsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiSourcePointVendors>() {
    /**
     * Positions 0 to 6 in this list are the branch numbers in fromJson. For example, the key
     * "piano" selects 4 and fills piano.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("firebase", "adjust",
            "googleAnalytics", "ivw", "piano", "googleAdvertisingProducts", "taboola")

    /**
     * This one instance serves all six optional vendors, although the lookup name given is only
     * "firebase".
     */
    private val vendorAdapter: JsonAdapter<ApiSourcePointVendor?> =
            moshi.adapter<ApiSourcePointVendor?>(ApiSourcePointVendor::class.java, emptySet(),
            "firebase")

    /**
     * This uses the same Moshi lookup as vendorAdapter but is typed non-null, so a null read for
     * "adjust" can be rejected right away.
     */
    private val adjustAdapter: JsonAdapter<ApiSourcePointVendor> =
            moshi.adapter<ApiSourcePointVendor>(ApiSourcePointVendor::class.java, emptySet(),
            "adjust")

    override fun toJson(writer: JsonWriter, value_: ApiSourcePointVendors?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("firebase")
        vendorAdapter.toJson(writer, value_.firebase)
        writer.name("adjust")
        adjustAdapter.toJson(writer, value_.adjust)
        writer.name("googleAnalytics")
        vendorAdapter.toJson(writer, value_.googleAnalytics)
        writer.name("ivw")
        vendorAdapter.toJson(writer, value_.ivw)
        writer.name("piano")
        vendorAdapter.toJson(writer, value_.piano)
        writer.name("googleAdvertisingProducts")
        vendorAdapter.toJson(writer, value_.googleAdvertisingProducts)
        writer.name("taboola")
        vendorAdapter.toJson(writer, value_.taboola)
        writer.endObject()
    }

    /**
     * Every optional vendor starts as null and stays null unless its key is read.
     */
    override fun fromJson(reader: JsonReader): ApiSourcePointVendors {
        var firebase: ApiSourcePointVendor? = null
        var adjust: ApiSourcePointVendor? = null
        var googleAnalytics: ApiSourcePointVendor? = null
        var ivw: ApiSourcePointVendor? = null
        var piano: ApiSourcePointVendor? = null
        var googleAdvertisingProducts: ApiSourcePointVendor? = null
        var taboola: ApiSourcePointVendor? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> firebase = vendorAdapter.fromJson(reader)
                // A JSON null for adjust fails here with unexpectedNull, while an absent key fails
                // later with missingProperty.
                1 -> adjust = adjustAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adjust",
                        "adjust", reader)
                2 -> googleAnalytics = vendorAdapter.fromJson(reader)
                3 -> ivw = vendorAdapter.fromJson(reader)
                4 -> piano = vendorAdapter.fromJson(reader)
                5 -> googleAdvertisingProducts = vendorAdapter.fromJson(reader)
                6 -> taboola = vendorAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The six optional vendors pass through unchecked, so an object with only "adjust" yields
        // six null fields.
        return ApiSourcePointVendors(
            firebase = firebase,
            adjust = adjust ?: throw Util.missingProperty("adjust", "adjust", reader),
            googleAnalytics = googleAnalytics,
            ivw = ivw,
            piano = piano,
            googleAdvertisingProducts = googleAdvertisingProducts,
            taboola = taboola
        )
    }

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("ApiSourcePointVendors").append(')')
    }
}
