/*
 * Converts ApiAd to and from a JSON object holding one required string, videoAdTagTemplateUrl, by
 * streaming through Moshi's JsonReader and JsonWriter. Reading matches names against a prebuilt
 * options table, hands the value to a String adapter and skips any other keys. Writing emits just
 * that one key.
 */
package de.fenvatec.szapp.core.config.impl.data.source.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiAdJsonAdapter(moshi: Moshi) : JsonAdapter<ApiAd>() {
    /**
     * selectName returns 0 for this key and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("videoAdTagTemplateUrl")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "videoAdTagTemplateUrl"
    )

    override fun fromJson(reader: JsonReader): ApiAd {
        var videoAdTagTemplateUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is rejected here instead of being treated as absent.
                    videoAdTagTemplateUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "videoAdTagTemplateUrl",
                        "videoAdTagTemplateUrl", reader
                    )
                }
                -1 -> {
                    // Skipping both the name and the value leaves the reader on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Still null after the loop means the key never appeared.
        if (videoAdTagTemplateUrl == null) {
            throw Util.missingProperty(
                "videoAdTagTemplateUrl",
                "videoAdTagTemplateUrl", reader
            )
        }
        return ApiAd(videoAdTagTemplateUrl = videoAdTagTemplateUrl)
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiAd)"

    override fun toJson(writer: JsonWriter, value: ApiAd?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("videoAdTagTemplateUrl")
        stringAdapter.toJson(writer, value.videoAdTagTemplateUrl)
        writer.endObject()
    }
}
