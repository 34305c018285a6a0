/*
 * Reads and writes ApiPodcastEpisodeSources as an object with a single required sources array.
 * Each element goes through the adapter Moshi supplies for ApiPodcastEpisodeSource, which for this
 * @JsonClass type is ApiPodcastEpisodeSourceJsonAdapter. Because the class declares no default
 * values, there is no mask and no reflective constructor; fromJson calls the constructor directly
 * once sources is known.
 */
package de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiPodcastEpisodeSourcesJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiPodcastEpisodeSources>() {

    /**
     * With only one key, selectName returns 0 for sources and -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(*arrayOf<String>("sources"))

    private val sourcesAdapter: JsonAdapter<List<ApiPodcastEpisodeSource>> =
        moshi.adapter(
            /* type = */ Types.newParameterizedType(List::class.java, ApiPodcastEpisodeSource::class.java),
            /* annotations = */ emptySet<Annotation>(),
            /* fieldName = */ "sources",
        )

    /**
     * 46 is the exact length of the result: 21 characters of GeneratedJsonAdapter(, 24 of
     * ApiPodcastEpisodeSources and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(")
        append("ApiPodcastEpisodeSources")
        append(')')
    }

    override fun fromJson(reader: JsonReader): ApiPodcastEpisodeSources {
        var sources: List<ApiPodcastEpisodeSource>? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    sources = sourcesAdapter.fromJson(reader)
                    // A JSON null fails here, while a missing key is caught after endObject, so {}
                    // reports a missing property; an empty array gives an empty list and passes.
                    if (sources == null) {
                        throw Util.unexpectedNull(
                            "sources",
                            "sources",
                            reader,
                        )
                    }
                }
            }
        }
        reader.endObject()
        if (sources == null) {
            throw Util.missingProperty(
                "sources",
                "sources",
                reader,
            )
        }

        return ApiPodcastEpisodeSources(
            sources = sources,
        )
    }

    /**
     * A null value throws, so nullable uses need nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: ApiPodcastEpisodeSources?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sources")
        sourcesAdapter.toJson(writer, value.sources)

        writer.endObject()
    }
}
