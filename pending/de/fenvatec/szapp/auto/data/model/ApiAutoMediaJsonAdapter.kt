/*
 * Reads and writes ApiAutoMedia as a JSON object with one required sources array, using a List
 * adapter for ApiAutoMediaSource obtained from the Moshi instance.
 */
package de.fenvatec.szapp.auto.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

internal class ApiAutoMediaJsonAdapter : JsonAdapter<ApiAutoMedia> {
    /**
     * Only sources is known; selectName gives 0 for it and -1 for every other key, which is
     * skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sources")
    private val sourcesAdapter: JsonAdapter<List<ApiAutoMediaSource>>

    public constructor(moshi: Moshi) : super() {
        this.sourcesAdapter = moshi.adapter(Types.newParameterizedType(List::class.java, ApiAutoMediaSource::class.java), emptySet(), "sources")
    }

    public override fun toJson(writer: JsonWriter, value_: ApiAutoMedia?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sources")
        this.sourcesAdapter.toJson(writer, value_.sources)
        writer.endObject()
    }

    /**
     * Duplicate sources keys are not rejected; the last one read wins.
     */
    public override fun fromJson(reader: JsonReader): ApiAutoMedia {
        var sources: List<ApiAutoMediaSource>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A present but null sources value fails here with unexpectedNull, while an absent
                // one fails after the loop with missingProperty.
                0 -> sources = this.sourcesAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("sources", "sources", reader)
            }
        }
        reader.endObject()
        val sources_: List<ApiAutoMediaSource> = sources
            ?: throw Util.missingProperty("sources", "sources", reader)
        return ApiAutoMedia(sources = sources_)
    }

    public override fun toString(): String {
        return "GeneratedJsonAdapter(ApiAutoMedia)"
    }
}
