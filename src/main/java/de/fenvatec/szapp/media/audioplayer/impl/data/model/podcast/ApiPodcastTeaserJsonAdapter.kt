/*
 * Reads and writes ApiPodcastTeaser as a JSON object with seven keys, using one sub-adapter per
 * value type and sharing it where types match. Reading collects values in any key order, skips
 * unknown keys and records in a bit mask whether "type" appeared. If it did, the primary
 * constructor runs; if not, a cached reflective constructor supplies the default. reference and
 * title are required, while tracking, labels, image and description accept null or absence.
 */
package de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import de.fenvatec.szapp.core.shared.data.model.ApiReference
import de.fenvatec.szapp.core.shared.data.model.ApiTracking
import app.content2.ApiContentType

import java.lang.reflect.Constructor

class ApiPodcastTeaserJsonAdapter(moshi: Moshi) : JsonAdapter<ApiPodcastTeaser>() {
    /**
     * selectName returns each name's position, 0 for type up to 6 for description, and these must
     * match the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "reference", "tracking", "labels", "image", "title", "description")

    /**
     * Non-null adapter shared by type and title.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    private val referenceAdapter: JsonAdapter<ApiReference> = moshi.adapter(ApiReference::class.java, emptySet(), "reference")

    private val trackingAdapter: JsonAdapter<ApiTracking?> = moshi.adapter(ApiTracking::class.java, emptySet(), "tracking")

    private val nullableListOfApiContentTypeAdapter: JsonAdapter<List<ApiContentType>?> = moshi.adapter(Types.newParameterizedType(List::class.java, ApiContentType::class.java), emptySet(), "labels")

    /**
     * Nullable adapter shared by image and description, so JSON null is accepted for both.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "image")

    /**
     * Looked up on the first read without "type" and reused after that; volatile makes it visible
     * to other threads.
     */
    @Volatile
    private var constructorCache: Constructor<ApiPodcastTeaser>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(ApiPodcastTeaser)"
    }

    /**
     * Throws on null; otherwise writes all seven keys in declaration order, each through its
     * matching adapter.
     */
    override fun toJson(writer: JsonWriter, value_: ApiPodcastTeaser?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        this.stringAdapter.toJson(writer, value_.type)
        writer.name("reference")
        this.referenceAdapter.toJson(writer, value_.reference)
        writer.name("tracking")
        this.trackingAdapter.toJson(writer, value_.tracking)
        writer.name("labels")
        this.nullableListOfApiContentTypeAdapter.toJson(writer, value_.labels)
        writer.name("image")
        this.nullableStringAdapter.toJson(writer, value_.image)
        writer.name("title")
        this.stringAdapter.toJson(writer, value_.title)
        writer.name("description")
        this.nullableStringAdapter.toJson(writer, value_.description)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): ApiPodcastTeaser {
        reader.beginObject()
        // -1 has every bit set. Reading "type" clears bit 0 and yields -2, the value checked after
        // the loop.
        var mask0 = -1
        var type: String? = null
        var reference: ApiReference? = null
        var tracking: ApiTracking? = null
        var labels: List<ApiContentType>? = null
        var image: String? = null
        var title: String? = null
        var description: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A null "type" value is an error, while a missing one leaves bit 0 set so the
                    // default applies.
                    type = this.stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "type",
                            "type",
                            reader
                        )
                    mask0 = mask0 and -2
                }

                1 -> {
                    // reference and title reject an explicit null here and reject absence after
                    // the loop.
                    reference = this.referenceAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "reference",
                            "reference",
                            reader
                        )
                }

                // The nullable fields keep whatever their adapters return, including null.
                2 -> tracking = this.trackingAdapter.fromJson(reader)
                3 -> labels = this.nullableListOfApiContentTypeAdapter.fromJson(reader)
                4 -> {
                    image = this.nullableStringAdapter.fromJson(reader)
                }

                5 -> {
                    title = this.stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "title",
                            "title",
                            reader
                        )
                }

                6 -> {
                    description = this.nullableStringAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // Every defaultable parameter was supplied, so the direct constructor is used. type is
        // non-null because only a successful read clears the bit.
        if (mask0 == -2) {
            return ApiPodcastTeaser(
                type as String,
                reference ?: throw Util.missingProperty("reference", "reference", reader),
                tracking,
                labels, image,
                title
                    ?: throw Util.missingProperty("title", "title", reader),
                description = description,
            )
        } else {
            // "type" was absent, so the synthetic defaults constructor fills it in.
            val localConstructor: Constructor<ApiPodcastTeaser>? = this.constructorCache
            // The parameter types list the seven properties in order, then Int for the mask, then
            // the marker parameter of Kotlin's defaults constructor.
            val constructor: Constructor<ApiPodcastTeaser> = localConstructor ?: ApiPodcastTeaser::class.java.getDeclaredConstructor(
                String::class.java,
                ApiReference::class.java,
                ApiTracking::class.java,
                List::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorCache = it }
            // Here mask0 is -1, so the constructor ignores the null type and uses "podcastTeaser";
            // the trailing null fills the marker slot.
            return constructor.newInstance(
                type,
                reference ?: throw Util.missingProperty("reference", "reference", reader),
                tracking,
                labels, image,
                title
                    ?: throw Util.missingProperty("title", "title", reader),
                description, mask0, null
            )
        }
    }
}
