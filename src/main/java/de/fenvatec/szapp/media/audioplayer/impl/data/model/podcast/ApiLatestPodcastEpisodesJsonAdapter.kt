/*
 * Moshi adapter that turns JSON objects with type, content and tracking into
 * ApiLatestPodcastEpisodes and back. Each field goes through a child adapter taken from the Moshi
 * instance at construction: one for strings, one for the episode list and a nullable one for
 * tracking. fromJson records in mask0 whether type was seen and picks the direct or the reflective
 * defaults constructor accordingly.
 */
package de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import de.fenvatec.szapp.core.shared.data.model.ApiTracking
import java.lang.reflect.Constructor

class ApiLatestPodcastEpisodesJsonAdapter(moshi: Moshi) : JsonAdapter<ApiLatestPodcastEpisodes>() {

    /**
     * selectName maps type, content and tracking to 0, 1 and 2 in this order, matching the when
     * branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "content", "tracking")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "type"
    )
    /**
     * The parameterized type asks Moshi for an adapter of List<ApiPodcastEpisode>, which reads a
     * JSON array element by element through the episode adapter.
     */
    private val listOfApiPodcastEpisodeAdapter: JsonAdapter<List<ApiPodcastEpisode>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ApiPodcastEpisode::class.java),
        emptySet(), "content"
    )
    private val nullableApiTrackingAdapter: JsonAdapter<ApiTracking?> = moshi.adapter(
        ApiTracking::class.java,
        emptySet(), "tracking"
    )

    @Volatile
    private var constructorRef: Constructor<ApiLatestPodcastEpisodes>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ApiLatestPodcastEpisodes)"

    override fun fromJson(reader: JsonReader): ApiLatestPodcastEpisodes {
        var type: String? = null
        var content: List<ApiPodcastEpisode>? = null
        var tracking: ApiTracking? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // content must be present and non-null; an empty array is accepted and yields
                    // an empty list.
                    content = listOfApiPodcastEpisodeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "content",
                        "content",
                        reader
                    )
                }
                2 -> {
                    // There is no null check here: a JSON null and a missing tracking key both
                    // leave tracking null, which the constructor accepts.
                    tracking = nullableApiTrackingAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reading type clears bit 0, so -2 means type was present. Example: an object with only
        // content:[] leaves mask0 at -1 and takes the reflective branch. That branch passes null
        // for type and the mask, so the declared default is used.
        return if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            ApiLatestPodcastEpisodes(
                type = type!!,
                content = content ?: throw Util.missingProperty("content", "content", reader),
                tracking = tracking
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<ApiLatestPodcastEpisodes> = this.constructorRef
                ?: ApiLatestPodcastEpisodes::class.java.getDeclaredConstructor(
                    String::class.java, List::class.java, ApiTracking::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            localConstructor.newInstance(
                type,
                content ?: throw Util.missingProperty("content", "content", reader),
                tracking,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ApiLatestPodcastEpisodes?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("content")
        listOfApiPodcastEpisodeAdapter.toJson(writer, value_.content)
        writer.name("tracking")
        // tracking is passed to its adapter even when null; how a null is written then depends on
        // that adapter and the writer.
        nullableApiTrackingAdapter.toJson(writer, value_.tracking)
        writer.endObject()
    }
}
