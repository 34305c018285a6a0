/*
 * Converts ApiAdPlatformWrapper to and from a JSON object whose only required key, android, holds
 * an ApiAd. The nested value is read and written by an ApiAd adapter that Moshi supplies when this
 * adapter is built, so that adapter's rules apply to the inner object. Other keys at this level
 * are skipped.
 */
package de.fenvatec.szapp.core.config.impl.data.source.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiAdPlatformWrapperJsonAdapter(moshi: Moshi) : JsonAdapter<ApiAdPlatformWrapper>() {
    private val options: JsonReader.Options = JsonReader.Options.of("android")

    private val adapter: JsonAdapter<ApiAd> = moshi.adapter(ApiAd::class.java, emptySet(), "android")

    override fun fromJson(reader: JsonReader): ApiAdPlatformWrapper {
        var android: ApiAd? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null under android fails at once instead of counting as missing.
                    android = adapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("android", "android", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object without the android key, such as {}, ends here with a missing-property error.
        if (android == null) {
            throw Util.missingProperty("android", "android", reader)
        }
        return ApiAdPlatformWrapper(android = android)
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiAdPlatformWrapper)"

    override fun toJson(writer: JsonWriter, value: ApiAdPlatformWrapper?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("android")
        adapter.toJson(writer, value.android)
        writer.endObject()
    }

}
