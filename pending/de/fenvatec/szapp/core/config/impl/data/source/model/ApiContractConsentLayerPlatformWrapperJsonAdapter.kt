/*
 * Converts ApiContractConsentLayerPlatformWrapper to and from a JSON object with a single required
 * key, android, that holds an ApiContractConsentLayer. The inner object is handled by an adapter
 * Moshi resolves once, when this adapter is built, so that adapter's required-field checks apply
 * to the nested value. Unknown keys at this level are skipped.
 */
package de.fenvatec.szapp.core.config.impl.data.source.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiContractConsentLayerPlatformWrapperJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiContractConsentLayerPlatformWrapper>() {
    private val options: JsonReader.Options = JsonReader.Options.of("android")

    private val adapter: JsonAdapter<ApiContractConsentLayer> =
        moshi.adapter(ApiContractConsentLayer::class.java, emptySet(), "android")

    override fun fromJson(reader: JsonReader): ApiContractConsentLayerPlatformWrapper {
        var android: ApiContractConsentLayer? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null under android throws immediately.
                    android = adapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("android", "android", reader)
                }

                -1 -> {
                    // An unknown key is consumed together with its value, so the loop stays on the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reaching here with android still null means the key was absent.
        if (android == null) {
            throw Util.missingProperty("android", "android", reader)
        }
        return ApiContractConsentLayerPlatformWrapper(android = android)
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiContractConsentLayerPlatformWrapper)"

    override fun toJson(writer: JsonWriter, value: ApiContractConsentLayerPlatformWrapper?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("android")
        adapter.toJson(writer, value.android)
        writer.endObject()
    }
}
