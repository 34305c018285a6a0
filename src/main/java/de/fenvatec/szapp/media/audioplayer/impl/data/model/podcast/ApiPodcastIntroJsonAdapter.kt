/*
 * Reads and writes ApiPodcastIntro as a JSON object with six keys. Plain strings, nullable strings
 * and the two lists each go through their own Moshi adapter, looked up once at construction.
 * fromJson collects the fields into locals and records in a mask whether type appeared. It then
 * builds the object directly, or reflectively through the default-argument constructor so that the
 * class default "podcastIntro" fills in a missing type.
 */
package de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import app.content2.ApiContentType
import java.lang.reflect.Constructor

internal class ApiPodcastIntroJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiPodcastIntro>() {
    /**
     * Index order used by the when branches: 0 type, 1 title, 2 image, 3 description, 4 feeds, 5
     * labels.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "title", "image", "description", "feeds",
        "labels")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "type")

    /**
     * Used for image and description, which accept JSON null. type and title go through
     * stringAdapter and throw on null instead.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "image")

    private val feedsListAdapter: JsonAdapter<List<ApiPodcastFeed>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ApiPodcastFeed::class.java), emptySet(), "feeds")

    private val labelsListAdapter: JsonAdapter<List<ApiContentType>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ApiContentType::class.java), emptySet(), "labels")

    @Volatile
    private var constructorRef: Constructor<ApiPodcastIntro>? = null

    public override fun fromJson(reader: JsonReader): ApiPodcastIntro {
        // Only bit 0, for type, is ever cleared. -2 therefore means type was read, and -1 means it
        // must be defaulted.
        var mask0 = -1
        reader.beginObject()

        var type: String? = null
        var title: String? = null
        var image: String? = null
        var description: String? = null
        var feeds: List<ApiPodcastFeed>? = null
        var labels: List<ApiContentType>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    // Clear the bit of the defaulted "type" parameter
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                // An explicit null and a missing key both leave image as null. If the key repeats,
                // the last value wins.
                2 -> image = nullableStringAdapter.fromJson(reader)
                3 -> description = nullableStringAdapter.fromJson(reader)
                // The list adapters come from Moshi for ApiPodcastFeed and ApiContentType
                // elements. A null or missing value gives a null list.
                4 -> feeds = feedsListAdapter.fromJson(reader)
                5 -> labels = labelsListAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // title is checked only here, after the whole object has been consumed. A missing title
        // throws missingProperty, while an explicit null has already thrown unexpectedNull inside
        // the loop.
        @Suppress("UNCHECKED_CAST")
        return if (mask0 == 0xfffffffe.toInt()) {
            // All defaulted parameters were read, so the constructor can be called directly
            ApiPodcastIntro(
                type = type as String,
                title = title ?: throw Util.missingProperty("title", "title", reader),
                image = image,
                description = description,
                feeds = feeds,
                labels = labels,
            )
        } else {
            // Call the synthetic defaults constructor reflectively
            val localConstructor: Constructor<ApiPodcastIntro> = this.constructorRef ?:
                ApiPodcastIntro::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java, String::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // Arguments must follow the getDeclaredConstructor order: the six fields, then the
            // mask, then null for the marker. With bit 0 set, the null passed for type is ignored
            // and "podcastIntro" is used.
            localConstructor.newInstance(
                type,
                title ?: throw Util.missingProperty("title", "title", reader),
                image,
                description,
                feeds,
                labels,
                mask0,
                null,
            )
        }
    }

    /**
     * A null value throws unless the adapter is wrapped with nullSafe. Every key is written,
     * including type, and null image, description, feeds or labels go through the nullable
     * adapters.
     */
    public open override fun toJson(writer: JsonWriter, value_: ApiPodcastIntro?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("image")
        nullableStringAdapter.toJson(writer, value_.image)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("feeds")
        feedsListAdapter.toJson(writer, value_.feeds)
        writer.name("labels")
        labelsListAdapter.toJson(writer, value_.labels)
        writer.endObject()
    }

    /**
     * The capacity 37 is the exact length of the result: 21 characters of prefix, 15 for the class
     * name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ApiPodcastIntro").append(')')
    }
}
