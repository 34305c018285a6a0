/*
 * Converts between JSON objects and ApiPodcastEpisode values with Moshi, reading eleven known keys
 * and skipping any others. The constructor resolves one delegate adapter per value type from the
 * given Moshi instance, and both fromJson and toJson send every property through them. fromJson
 * gathers each key into a local and rejects explicit nulls or absent values for id, podcastId and
 * publicationDate. It then builds the result through the primary constructor when type was
 * present, or else through Kotlin's default-argument constructor, found by reflection and cached
 * in constructorRef. toJson writes the same keys back in a fixed order.
 */
package de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import de.fenvatec.szapp.core.shared.data.model.ApiTracking
import java.lang.reflect.Constructor
import java.util.Date

class ApiPodcastEpisodeJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiPodcastEpisode>() {

    /**
     * Key names in the order selectName numbers them, so type is 0 and hasSubsequentPaywall is 10,
     * matching the branches in fromJson. The JSON key is duration, although it fills
     * durationInSeconds.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            /* strings = */ "type",
            "id",
            "podcastId",
            "podcastTitle",
            "title",
            "description",
            "publicationDate",
            "tracking",
            "image",
            "duration",
            "hasSubsequentPaywall",
        )

    /**
     * Shared by type, id and podcastId on both read and write; an explicit JSON null read through
     * it comes back as null and is rejected in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            /* type = */ String::class.java,
            /* annotations = */ emptySet<Annotation>(),
            /* fieldName = */ "type",
        )

    /**
     * Used for podcastTitle, title, description and image, whose nulls are kept rather than
     * rejected.
     */
    private val optionalStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            /* type = */ String::class.java,
            /* annotations = */ emptySet<Annotation>(),
            /* fieldName = */ "podcastTitle",
        )

    private val dateAdapter: JsonAdapter<Date> =
        moshi.adapter(
            /* type = */ Date::class.java,
            /* annotations = */ emptySet<Annotation>(),
            /* fieldName = */ "publicationDate",
        )

    private val trackingAdapter: JsonAdapter<ApiTracking> =
        moshi.adapter(
            /* type = */ ApiTracking::class.java,
            /* annotations = */ emptySet<Annotation>(),
            /* fieldName = */ "tracking",
        )

    /**
     * Looks up the boxed Integer type, so a null duration stays null instead of being read as a
     * primitive.
     */
    private val integerAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            /* type = */ Int::class.javaObjectType,
            /* annotations = */ emptySet<Annotation>(),
            /* fieldName = */ "durationInSeconds",
        )

    private val booleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            /* type = */ Boolean::class.javaObjectType,
            /* annotations = */ emptySet<Annotation>(),
            /* fieldName = */ "hasSubsequentPaywall",
        )

    @Volatile
    private var constructorRef: Constructor<ApiPodcastEpisode>? = null

    /**
     * Capacity 39 is the exact length of the result: 21 characters for GeneratedJsonAdapter( plus
     * 17 for ApiPodcastEpisode plus 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(")
        append("ApiPodcastEpisode")
        append(')')
    }

    override fun fromJson(reader: JsonReader): ApiPodcastEpisode {
        var type: String? = null
        var id: String? = null
        var podcastId: String? = null
        var podcastTitle: String? = null
        var title: String? = null
        var description: String? = null
        var publicationDate: Date? = null
        var tracking: ApiTracking? = null
        var image: String? = null
        var durationInSeconds: Int? = null
        var hasSubsequentPaywall: Boolean? = null
        // Bit mask for Kotlin's default-argument constructor, where a set bit asks for that
        // parameter's default. It starts at -1 with all bits set, and only reading a type key
        // changes it.
        var mask: Int = -1

        reader.beginObject()

        while (reader.hasNext()) {
            // selectName returns the index of a known key, or -1 without consuming the name, so on
            // -1 both name and value must be skipped; unknown keys are thus ignored.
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
                    // -2 clears only the lowest bit, the one for the first constructor parameter,
                    // marking type as supplied so its default is not used.
                    mask = -2
                }
                1 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull(
                            "id",
                            "id",
                            reader,
                        )
                    }
                }
                2 -> {
                    podcastId = stringAdapter.fromJson(reader)
                    if (podcastId == null) {
                        throw Util.unexpectedNull(
                            "podcastId",
                            "podcastId",
                            reader,
                        )
                    }
                }
                3 -> podcastTitle = optionalStringAdapter.fromJson(reader)

                4 -> title = optionalStringAdapter.fromJson(reader)

                5 -> description = optionalStringAdapter.fromJson(reader)

                6 -> {
                    publicationDate = dateAdapter.fromJson(reader)
                    if (publicationDate == null) {
                        throw Util.unexpectedNull(
                            "publicationDate",
                            "publicationDate",
                            reader,
                        )
                    }
                }
                // No null check here: an absent or null tracking is passed on as null.
                7 -> tracking = trackingAdapter.fromJson(reader)

                8 -> image = optionalStringAdapter.fromJson(reader)

                // Example: "duration": 125 sets durationInSeconds to 125, while a JSON null or a
                // missing key leaves it null.
                9 -> durationInSeconds = integerAdapter.fromJson(reader)

                10 -> hasSubsequentPaywall = booleanAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Fast path, taken because type was read, so every argument is known and the primary
        // constructor can be called directly. A required field that is still null here never
        // appeared in the JSON, because an explicit null already threw inside the loop; hence
        // missingProperty rather than unexpectedNull.
        if (mask == -2) {
            if (id == null) {
                throw Util.missingProperty(
                    "id",
                    "id",
                    reader,
                )
            }
            if (podcastId == null) {
                throw Util.missingProperty(
                    "podcastId",
                    "podcastId",
                    reader,
                )
            }
            if (publicationDate == null) {
                throw Util.missingProperty(
                    "publicationDate",
                    "publicationDate",
                    reader,
                )
            }

            // The cast of type cannot fail, since mask becomes -2 only after a non-null type was
            // read.
            return ApiPodcastEpisode(
                type = type as String,
                id = id,
                podcastId = podcastId,
                podcastTitle = podcastTitle,
                title = title,
                description = description,
                publicationDate = publicationDate,
                tracking = tracking,
                image = image,
                durationInSeconds = durationInSeconds,
                hasSubsequentPaywall = hasSubsequentPaywall,
            )
        }

        // Slow path, taken when no type key appeared. The synthetic constructor takes all eleven
        // properties plus the int mask and a marker, and it substitutes the declared default
        // wherever a mask bit is set.
        var localConstructor = constructorRef
        if (localConstructor == null) {
            localConstructor = ApiPodcastEpisode::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Date::class.java,
                ApiTracking::class.java,
                String::class.java,
                Int::class.javaObjectType,
                Boolean::class.javaObjectType,
                Int::class.javaPrimitiveType!!,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            )

            this.constructorRef = localConstructor
        }

        // These checks repeat the fast-path ones because that branch returned. They run after the
        // constructor lookup, so even a rejected object leaves constructorRef filled.
        if (id == null) {
            throw Util.missingProperty(
                "id",
                "id",
                reader,
            )
        }
        if (podcastId == null) {
            throw Util.missingProperty(
                "podcastId",
                "podcastId",
                reader,
            )
        }
        if (publicationDate == null) {
            throw Util.missingProperty(
                "publicationDate",
                "publicationDate",
                reader,
            )
        }

        // type is null here and mask is still -1; the trailing null fills the marker parameter.
        return localConstructor.newInstance(
            type,
            id,
            podcastId,
            podcastTitle,
            title,
            description,
            publicationDate,
            tracking,
            image,
            durationInSeconds,
            hasSubsequentPaywall,
            mask,
            null,
        )
    }

    /**
     * Writes all eleven keys in a fixed order, whatever their values; whether null properties
     * appear in the output depends on the writer's serializeNulls setting. A null value itself is
     * refused, so nullable uses must wrap the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: ApiPodcastEpisode?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)

        writer.name("id")
        stringAdapter.toJson(writer, value.id)

        writer.name("podcastId")
        stringAdapter.toJson(writer, value.podcastId)

        writer.name("podcastTitle")
        optionalStringAdapter.toJson(writer, value.podcastTitle)

        writer.name("title")
        optionalStringAdapter.toJson(writer, value.title)

        writer.name("description")
        optionalStringAdapter.toJson(writer, value.description)

        writer.name("publicationDate")
        dateAdapter.toJson(writer, value.publicationDate)

        writer.name("tracking")
        trackingAdapter.toJson(writer, value.tracking)

        writer.name("image")
        optionalStringAdapter.toJson(writer, value.image)

        // Written under duration, the same key fromJson reads, so a round trip keeps the value.
        writer.name("duration")
        integerAdapter.toJson(writer, value.durationInSeconds)

        writer.name("hasSubsequentPaywall")
        booleanAdapter.toJson(writer, value.hasSubsequentPaywall)

        writer.endObject()
    }
}
