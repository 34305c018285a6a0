/*
 * Reads and writes ApiPodcastFeed as a JSON object with the keys type, subtype and url, using one
 * shared String adapter for all three. fromJson gathers the values into locals and tracks in a bit
 * mask whether type was seen. It then calls either the plain constructor or the constructor Kotlin
 * adds for default arguments, so an absent type falls back to the class default "feed". toJson
 * always writes all three keys.
 */
package de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ApiPodcastFeedJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiPodcastFeed>() {
    /**
     * The key order fixes the indexes that selectName returns: 0 is type, 1 is subtype and 2 is
     * url. Reordering this list means renumbering the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "subtype", "url")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "type")

    @Volatile
    private var constructorRef: Constructor<ApiPodcastFeed>? = null

    public override fun fromJson(reader: JsonReader): ApiPodcastFeed {
        // Each set bit marks a parameter that still needs its default, and only bit 0 (type) is
        // used. Example: when type is present, -1 and 0xfffffffe gives 0xfffffffe (-2), so the
        // direct branch runs. When type is absent, the mask stays -1 and the reflective branch
        // runs.
        var mask0 = -1
        reader.beginObject()

        var type: String? = null
        var subtype: String? = null
        var url: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    // Clear the bit of the defaulted "type" parameter
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> subtype = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subtype", "subtype", reader)
                2 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                -1 -> {
                    // Keys that are not in options are skipped together with their value, so they
                    // neither fail the parse nor get stored. A repeated known key simply
                    // overwrites the earlier value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        @Suppress("UNCHECKED_CAST")
        return if (mask0 == 0xfffffffe.toInt()) {
            // All defaulted parameters were read, so the constructor can be called directly
            ApiPodcastFeed(
                type = type as String,
                subtype = subtype ?: throw Util.missingProperty("subtype", "subtype", reader),
                url = url ?: throw Util.missingProperty("url", "url", reader),
            )
        } else {
            // Call the synthetic defaults constructor reflectively
            val localConstructor: Constructor<ApiPodcastFeed> = this.constructorRef ?:
                ApiPodcastFeed::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            localConstructor.newInstance(
                type,
                subtype ?: throw Util.missingProperty("subtype", "subtype", reader),
                url ?: throw Util.missingProperty("url", "url", reader),
                mask0,
                null,
            )
        }
    }

    public open override fun toJson(writer: JsonWriter, value_: ApiPodcastFeed?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("subtype")
        stringAdapter.toJson(writer, value_.subtype)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("ApiPodcastFeed").append(')')
    }
}
