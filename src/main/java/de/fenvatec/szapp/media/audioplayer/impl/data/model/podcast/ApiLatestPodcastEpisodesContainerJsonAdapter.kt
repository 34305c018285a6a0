/*
 * Moshi adapter between JSON objects with the string fields type and title and
 * ApiLatestPodcastEpisodesContainer. fromJson walks the object once, skips unknown names and
 * records in mask0 whether type arrived. A missing type routes construction through the Kotlin
 * defaults constructor, while title is required on both paths. toJson writes both fields.
 */
package de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiLatestPodcastEpisodesContainerJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiLatestPodcastEpisodesContainer>() {

    /**
     * This order sets the indices selectName returns, 0 for type and 1 for title, and the when
     * branches rely on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "title")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "type"
    )

    @Volatile
    private var constructorRef: Constructor<ApiLatestPodcastEpisodesContainer>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ApiLatestPodcastEpisodesContainer)"

    override fun fromJson(reader: JsonReader): ApiLatestPodcastEpisodesContainer {
        var type: String? = null
        var title: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // title is required: a JSON null throws unexpectedNull here, and an omitted
                    // key throws missingProperty after endObject.
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The mask equals -2 only when reading type cleared bit 0. Example: an object holding only
        // title keeps mask0 at -1, so the else branch runs. The defaults constructor then receives
        // null for type, and the mask tells it to use the declared default.
        if (mask0 == 0xfffffffe.toInt()) {
            return ApiLatestPodcastEpisodesContainer(
                type = type!!,
                title = title ?: throw Util.missingProperty("title", "title", reader)
            )
        } else {
            // The lookup happens once per adapter instance. The volatile field makes the cached
            // constructor visible to other threads, and concurrent first calls at worst repeat the
            // lookup.
            val localConstructor: Constructor<ApiLatestPodcastEpisodesContainer> = this.constructorRef
                ?: ApiLatestPodcastEpisodesContainer::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                type,
                title ?: throw Util.missingProperty("title", "title", reader),
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ApiLatestPodcastEpisodesContainer?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }
}
