/*
 * Converts ApiPaywallLocale to and from a JSON object with the keys region and language. fromJson
 * walks the object once and stores each known key in a local variable. After endObject it checks
 * that both keys were seen. toJson writes both keys in a fixed order. One String adapter, fetched
 * from the Moshi instance at construction, serves both fields.
 */
package de.fenvatec.szapp.pay.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

// Code written by Moshi's code gen.

class ApiPaywallLocaleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiPaywallLocale>() {
    /**
     * The position of each name here is what selectName returns, so 0 is region and 1 is language.
     * Reordering this list without also changing the when branches would swap the fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("region", "language")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "region")

    override fun fromJson(reader: JsonReader): ApiPaywallLocale {
        reader.beginObject()
        var region: String? = null
        var language: String? = null
        // Unknown keys give -1 and are skipped together with their value. A repeated key
        // overwrites the earlier value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    region = stringAdapter.fromJson(reader)
                    if (region == null) {
                        throw Util.unexpectedNull("region", "region", reader)
                    }
                }

                1 -> {
                    language = stringAdapter.fromJson(reader)
                    if (language == null) {
                        throw Util.unexpectedNull("language", "language", reader)
                    }
                }
            }
        }
        reader.endObject()
        // A key that never appeared is still null here and throws. A JSON null that was present
        // already threw inside the loop.
        if (region == null) {
            throw Util.missingProperty("region", "region", reader)
        }
        if (language == null) {
            throw Util.missingProperty("language", "language", reader)
        }
        return ApiPaywallLocale(
            region = region,
            language = language
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ApiPaywallLocale?
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("region")
        stringAdapter.toJson(writer, value_.region)
        writer.name("language")
        stringAdapter.toJson(writer, value_.language)
        writer.endObject()
    }

    /**
     * Capacity 38 is the exact result length: 21 for GeneratedJsonAdapter( plus 16 for
     * ApiPaywallLocale plus 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(")
        append("ApiPaywallLocale")
        append(')')
    }
}
