/*
 * Reads and writes ApiEmbed as a JSON object with the keys "type", "url", "vendor" and
 * "needsConsent", ignoring any others. No parameter has a default, so there is no mask and no
 * reflective constructor: all four values are collected while reading and then passed straight to
 * the constructor. Vendor parsing is delegated to the ApiVendor adapter that Moshi supplies, and
 * toJson writes the four keys in the same order.
 */
package de.fenvatec.szapp.news.embed.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class ApiEmbedJsonAdapter(moshi: Moshi) : JsonAdapter<ApiEmbed>() {
    /**
     * Gives index 0 to "type", 1 to "url", 2 to "vendor" and 3 to "needsConsent"; other keys give
     * -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type",
        "url",
        "vendor",
        "needsConsent")

    /**
     * Shared by type and url.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "type")

    private val vendorAdapter: JsonAdapter<ApiVendor> = moshi.adapter(ApiVendor::class.java,
        emptySet(),
        "vendor")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(),
        "needsConsent")

    override fun fromJson(reader: JsonReader): ApiEmbed {
        var type: String? = null
        var url: String? = null
        var vendor: ApiVendor? = null
        // Kept as a nullable Boolean so that "not seen" can be told apart from false.
        var needsConsent: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Consuming both name and value keeps the reader on the next pair.
                    reader.skipName()
                    reader.skipValue()
                }
                // Each required field rejects an explicit JSON null right away, naming the
                // property in the error.
                0 -> type = stringAdapter.fromJson(reader) ?:
                        throw unexpectedNull("type", "type", reader)
                1 -> url = stringAdapter.fromJson(reader) ?:
                        throw unexpectedNull("url", "url", reader)
                2 -> vendor = vendorAdapter.fromJson(reader) ?:
                        throw unexpectedNull("vendor", "vendor", reader)
                // A JSON false is a value, not a null, so it passes this check.
                3 -> needsConsent = booleanAdapter.fromJson(reader) ?:
                        throw unexpectedNull("needsConsent", "needsConsent", reader)
            }
        }
        reader.endObject()
        // Missing keys are checked in argument order, so the first absent one of type, url, vendor
        // and needsConsent is the one reported.
        return ApiEmbed(
            type = type ?: throw missingProperty("type", "type", reader),
            url = url ?: throw missingProperty("url", "url", reader),
            vendor = vendor ?: throw missingProperty("vendor", "vendor", reader),
            needsConsent = needsConsent ?: throw missingProperty("needsConsent", "needsConsent",
                reader)
        )
    }

    /**
     * Throws on a null value; callers that need JSON null must wrap the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: ApiEmbed?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        // Writes every property, including needsConsent when it is false.
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("vendor")
        vendorAdapter.toJson(writer, value.vendor)
        writer.name("needsConsent")
        booleanAdapter.toJson(writer, value.needsConsent)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiEmbed)"
}
