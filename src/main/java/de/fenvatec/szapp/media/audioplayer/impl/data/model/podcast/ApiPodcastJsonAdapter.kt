/*
 * Reads and writes ApiPodcast as a JSON object with eight keys. It uses separate adapters for
 * strings, boxed Int and Long values, and the episode and feed lists. During parsing, type is the
 * only defaulted field, tracked by bit 0 of a mask. episodes and feeds are the only required
 * fields, and a JSON null or a missing key for either throws. Once the object has been consumed,
 * the direct constructor runs when type was present, and otherwise a cached reflective call to the
 * default-argument constructor runs.
 */
package de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ApiPodcastJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiPodcast>() {
    /**
     * Index order for the when branches: 0 type, 1 id, 2 imageUrl, 3 title, 4 totalEpisodeCount, 5
     * episodes, 6 feeds, 7 progressInMs.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "id", "imageUrl", "title",
        "totalEpisodeCount", "episodes", "feeds", "progressInMs")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "type")

    /**
     * Shared by id and totalEpisodeCount. The boxed Int type lets a JSON null become a Kotlin
     * null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "imageUrl")

    private val episodesListAdapter: JsonAdapter<List<ApiEpisode>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ApiEpisode::class.java), emptySet(), "episodes")

    private val feedsListAdapter: JsonAdapter<List<ApiFeed>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ApiFeed::class.java), emptySet(), "feeds")

    /**
     * progressInMs is read as a boxed Long, so values beyond the Int range still fit and null
     * stays null.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "progressInMs")

    @Volatile
    private var constructorRef: Constructor<ApiPodcast>? = null

    public override fun fromJson(reader: JsonReader): ApiPodcast {
        // Starts with every bit set. Reading type clears bit 0, giving -2, and any other value
        // sends construction down the reflective path that applies ApiPodcast's own default for
        // type.
        var mask0 = -1
        reader.beginObject()

        var type: String? = null
        var id: Int? = null
        var imageUrl: String? = null
        var title: String? = null
        var totalEpisodeCount: Int? = null
        var episodes: List<ApiEpisode>? = null
        var feeds: List<ApiFeed>? = null
        var progressInMs: Long? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    // Clear the bit of the defaulted "type" parameter
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> id = nullableIntAdapter.fromJson(reader)
                2 -> imageUrl = nullableStringAdapter.fromJson(reader)
                // Here title is nullable, unlike in ApiPodcastIntro, so a null or missing title is
                // accepted.
                3 -> title = nullableStringAdapter.fromJson(reader)
                4 -> totalEpisodeCount = nullableIntAdapter.fromJson(reader)
                // An explicit JSON null for episodes throws unexpectedNull right here, while an
                // absent key throws missingProperty only after the loop. An empty array is
                // accepted.
                5 ->
                    episodes = episodesListAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("episodes", "episodes", reader)

                6 ->
                    feeds = feedsListAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("feeds", "feeds", reader)

                7 -> progressInMs = nullableLongAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // This branch is reached only when type was present. The required lists are still checked
        // for absence here.
        @Suppress("UNCHECKED_CAST")
        return if (mask0 == 0xfffffffe.toInt()) {
            // All defaulted parameters were read, so the constructor can be called directly
            ApiPodcast(
                type = type as String,
                id = id,
                imageUrl = imageUrl,
                title = title,
                totalEpisodeCount = totalEpisodeCount,
                episodes = episodes ?: throw Util.missingProperty("episodes", "episodes", reader),
                feeds = feeds ?: throw Util.missingProperty("feeds", "feeds", reader),
                progressInMs = progressInMs,
            )
        } else {
            // Call the synthetic defaults constructor reflectively
            val localConstructor: Constructor<ApiPodcast> = this.constructorRef ?:
                ApiPodcast::class.java.getDeclaredConstructor(
                    String::class.java, Int::class.javaObjectType, String::class.java, String::class.java,
                    Int::class.javaObjectType, List::class.java, List::class.java, Long::class.javaObjectType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // Pass the eight field values, then mask0, then null for the marker, in the order
            // given to getDeclaredConstructor. The nullable Int and Long values are passed as
            // boxed objects to match the javaObjectType parameters.
            localConstructor.newInstance(
                type,
                id,
                imageUrl,
                title,
                totalEpisodeCount,
                episodes ?: throw Util.missingProperty("episodes", "episodes", reader),
                feeds ?: throw Util.missingProperty("feeds", "feeds", reader),
                progressInMs,
                mask0,
                null,
            )
        }
    }

    /**
     * Every key is always written in options order. Null id, imageUrl, title, totalEpisodeCount
     * and progressInMs are handed to the nullable adapters, and a null value_ itself throws unless
     * the adapter is wrapped with nullSafe.
     */
    public open override fun toJson(writer: JsonWriter, value_: ApiPodcast?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.name("imageUrl")
        nullableStringAdapter.toJson(writer, value_.imageUrl)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("totalEpisodeCount")
        nullableIntAdapter.toJson(writer, value_.totalEpisodeCount)
        writer.name("episodes")
        episodesListAdapter.toJson(writer, value_.episodes)
        writer.name("feeds")
        feedsListAdapter.toJson(writer, value_.feeds)
        writer.name("progressInMs")
        nullableLongAdapter.toJson(writer, value_.progressInMs)
        writer.endObject()
    }

    /**
     * The capacity 32 is the exact result length: 21 for the prefix, 10 for the class name and 1
     * for the parenthesis.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("ApiPodcast").append(')')
    }
}
