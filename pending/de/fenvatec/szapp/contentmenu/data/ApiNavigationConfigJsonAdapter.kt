/*
 * Reads and writes ApiNavigationConfig as a JSON object with a single required content key,
 * delegating the list itself to an adapter obtained from Moshi. Unknown keys are skipped, and a
 * missing or null content fails the read.
 */
package de.fenvatec.szapp.contentmenu.data

import com.google.android.gms.internal.play_billing.e2_2

import json.JsonAdapter
import json.JsonReader
import json.JsonWriter
import json.Moshi

import jsonoptions.Options

import jsonutil.Util

import navigation.ApiNavigationItem

internal class ApiNavigationConfigJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiNavigationConfig>() {
    /**
     * selectName returns 0 for content and -1 for any other key.
     */
    private val options: Options = Options.of("content")
    private val contentAdapter: JsonAdapter<List<ApiNavigationItem?>> = moshi.adapter(e2_2.r0(MutableList::class.java, ApiNavigationItem::class.java), emptySet(), "content")

    override fun fromJson(reader: JsonReader): ApiNavigationConfig {
        // Stays null until content is seen; a repeated key overwrites the earlier value.
        var content: List<ApiNavigationItem?>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> content = contentAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "content",
                    "content",
                    reader,
                )
            }
        }
        reader.endObject()
        // Reached with content still null only when the key never appeared.
        return ApiNavigationConfig(
            content = content ?: throw Util.missingProperty("content", "content", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiNavigationConfig?) {
        if (value_ == null) {
            // Null values are rejected here rather than written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content")
        contentAdapter.toJson(writer, value_.content)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiNavigationConfig)"
}
