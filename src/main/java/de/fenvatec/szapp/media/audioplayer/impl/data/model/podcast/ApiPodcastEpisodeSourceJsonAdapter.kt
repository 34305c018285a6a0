/*
 * Reads and writes ApiPodcastEpisodeSource as a JSON object with the keys type, format and url,
 * all handled by one String adapter. fromJson ignores unknown keys, rejects an explicit null for
 * any of the three, and requires format and url to be present. When type is present the primary
 * constructor is called. When it is absent, the default-argument constructor is fetched by
 * reflection, cached in constructorRef and called with mask -1, so type becomes
 * podcastEpisodeSource.
 */
package de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiPodcastEpisodeSourceJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiPodcastEpisodeSource>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of(
            /* strings = */ "type",
            "format",
            "url",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            /* type = */ String::class.java,
            /* annotations = */ emptySet<Annotation>(),
            /* fieldName = */ "type",
        )

    @Volatile
    private var constructorRef: Constructor<ApiPodcastEpisodeSource>? = null

    /**
     * 45 is the exact length of the result: 21 characters of GeneratedJsonAdapter(, 23 of
     * ApiPodcastEpisodeSource and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(")
        append("ApiPodcastEpisodeSource")
        append(')')
    }

    override fun fromJson(reader: JsonReader): ApiPodcastEpisodeSource {
        var type: String? = null
        var format: String? = null
        var url: String? = null
        // Starts with all bits set; only a type key lowers it to -2, and that value decides which
        // of the two construction paths runs.
        var mask: Int = -1

        reader.beginObject()

        while (reader.hasNext()) {
            // The index follows options, with 0 for type, 1 for format and 2 for url; -1 covers
            // any other key, whose name and value are skipped together.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    type = stringAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull(
                            "type",
                            "type",
                            reader,
                        )
                    }
                    // Clearing bit 0 records that the first constructor parameter, type, was
                    // supplied.
                    mask = -2
                }
                1 -> {
                    format = stringAdapter.fromJson(reader)
                    if (format == null) {
                        throw Util.unexpectedNull(
                            "format",
                            "format",
                            reader,
                        )
                    }
                }
                2 -> {
                    url = stringAdapter.fromJson(reader)
                    if (url == null) {
                        throw Util.unexpectedNull(
                            "url",
                            "url",
                            reader,
                        )
                    }
                }
            }
        }
        reader.endObject()
        // Fast path after a type key. An absent format or url here means the key never appeared,
        // since an explicit null already threw inside the loop.
        if (mask == -2) {
            if (format == null) {
                throw Util.missingProperty(
                    "format",
                    "format",
                    reader,
                )
            }
            if (url == null) {
                throw Util.missingProperty(
                    "url",
                    "url",
                    reader,
                )
            }

            return ApiPodcastEpisodeSource(
                type = type as String,
                format = format,
                url = url,
            )
        }

        // Local copy of the @Volatile field so it is read only once; a concurrent first parse may
        // repeat the lookup, which finds the same constructor.
        var localConstructor = constructorRef
        if (localConstructor == null) {
            localConstructor = ApiPodcastEpisodeSource::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType!!,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            )

            this.constructorRef = localConstructor
        }

        if (format == null) {
            throw Util.missingProperty(
                "format",
                "format",
                reader,
            )
        }
        if (url == null) {
            throw Util.missingProperty(
                "url",
                "url",
                reader,
            )
        }

        // Example: {"format":"mp3","url":"u"} arrives here with type null and mask -1, giving a
        // source whose type is podcastEpisodeSource.
        return localConstructor.newInstance(
            type,
            format,
            url,
            mask,
            null,
        )
    }

    /**
     * Writes the three keys in a fixed order with the shared String adapter; a null value is
     * refused, so callers wrap the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: ApiPodcastEpisodeSource?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)

        writer.name("format")
        stringAdapter.toJson(writer, value.format)

        writer.name("url")
        stringAdapter.toJson(writer, value.url)

        writer.endObject()
    }
}
