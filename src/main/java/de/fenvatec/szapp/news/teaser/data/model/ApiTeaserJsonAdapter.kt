/*
 * Converts JSON objects to ApiTeaser values and back with Moshi. fromJson matches each key against
 * a fixed name table and hands its value to a child adapter that the Moshi instance supplied at
 * construction. It keeps the results in nullable locals, then checks the required ones and builds
 * the object once the JSON object ends. If type was read, the constructor is called directly;
 * otherwise a reflected constructor that takes a default mask is looked up once, cached and
 * called, so ApiTeaser can supply type itself. toJson writes the sixteen properties in the table's
 * order.
 */
package de.fenvatec.szapp.news.teaser.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import de.fenvatec.szapp.core.shared.data.model.ApiBookmark
import de.fenvatec.szapp.core.shared.data.model.ApiImage
import de.fenvatec.szapp.core.shared.data.model.ApiReference
import de.fenvatec.szapp.core.shared.data.model.ApiTracking
import java.lang.reflect.Constructor
import java.util.Date

class ApiTeaserJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiTeaser>() {
    /**
     * selectName returns the position of a matched key in this list, so this order must stay in
     * step with the numbered branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "type",
            "reference",
            "size",
            "publicationDateTime",
            "byline",
            "headline",
            "kicker",
            "labels",
            "leadImage",
            "source",
            "summary",
            "tracking",
            "articleBookmark",
            "authorImage",
            "category",
            "clickUrl",
        )

    /**
     * Serves type, size, headline and category; the trailing string names the property in Moshi's
     * error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    private val referenceAdapter: JsonAdapter<ApiReference> = moshi.adapter(ApiReference::class.java, emptySet(), "reference")

    private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(), "publicationDateTime")

    /**
     * Same String type as stringAdapter but typed nullable; for byline, kicker, source, summary
     * and clickUrl, a JSON null is stored as null instead of being rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "byline")

    private val labelsAdapter: JsonAdapter<ApiLabels?> = moshi.adapter(ApiLabels::class.java, emptySet(), "labels")

    /**
     * Serves both leadImage and authorImage.
     */
    private val imageAdapter: JsonAdapter<ApiImage?> = moshi.adapter(ApiImage::class.java, emptySet(), "leadImage")

    private val trackingAdapter: JsonAdapter<ApiTracking?> = moshi.adapter(ApiTracking::class.java, emptySet(), "tracking")

    private val bookmarkAdapter: JsonAdapter<ApiBookmark?> = moshi.adapter(ApiBookmark::class.java, emptySet(), "articleBookmark")

    /**
     * Reflected constructor for the defaulting path, looked up on first need. Volatile makes a
     * finished lookup visible to other threads, and a race only repeats the lookup.
     */
    @Volatile
    private var cachedConstructor: Constructor<ApiTeaser>? = null

    /**
     * Keys may arrive in any order, and a repeated key overwrites the earlier value, so two
     * headline entries keep the second. Reference, size, publicationDateTime, headline, category,
     * and type when given, fail with unexpectedNull on an explicit null and with missingProperty
     * when absent.
     */
    override fun fromJson(reader: JsonReader): ApiTeaser? {
        // Constructor default mask; bit 0 is cleared once `type` was read
        var mask0 = -1

        // Each local stays null until its key yields a value, so null after the loop means a
        // required key never appeared.
        var type: String? = null
        var reference: ApiReference? = null
        var size: String? = null
        var publicationDateTime: Date? = null
        var byline: String? = null
        var headline: String? = null
        var kicker: String? = null
        var labels: ApiLabels? = null
        var leadImage: ApiImage? = null
        var source: String? = null
        var summary: String? = null
        var tracking: ApiTracking? = null
        var articleBookmark: ApiBookmark? = null
        var authorImage: ApiImage? = null
        var category: String? = null
        var clickUrl: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // Not null-safe, so throw on null
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    // -1 has all 32 bits set and -2 differs only in bit 0; Kotlin consults only
                    // the bits of parameters that have defaults.
                    mask0 = -2
                }

                1 -> reference = referenceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reference", "reference", reader)

                2 -> size = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size", reader)

                3 ->
                    publicationDateTime =
                        dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "publicationDateTime",
                            "publicationDateTime",
                            reader,
                        )

                4 -> byline = nullableStringAdapter.fromJson(reader)

                5 -> headline = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("headline", "headline", reader)

                6 -> kicker = nullableStringAdapter.fromJson(reader)

                7 -> labels = labelsAdapter.fromJson(reader)

                8 -> leadImage = imageAdapter.fromJson(reader)

                9 -> source = nullableStringAdapter.fromJson(reader)

                10 -> summary = nullableStringAdapter.fromJson(reader)

                11 -> tracking = trackingAdapter.fromJson(reader)

                12 -> articleBookmark = bookmarkAdapter.fromJson(reader)

                13 -> authorImage = imageAdapter.fromJson(reader)

                14 -> category = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category", "category", reader)

                15 -> clickUrl = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()

        // The cast to String cannot fail here, because mask0 becomes -2 only right after a
        // non-null type is assigned.
        if (mask0 == -2) {
            // All parameters with defaults are set, invoke the
            // constructor directly
            return ApiTeaser(
                type = type as String,

                reference = reference ?: throw Util.missingProperty("reference", "reference", reader),

                size = size ?: throw Util.missingProperty("size", "size", reader),

                publicationDateTime = publicationDateTime ?: throw Util.missingProperty("publicationDateTime", "publicationDateTime", reader),

                byline = byline,

                headline = headline ?: throw Util.missingProperty("headline", "headline", reader),

                kicker = kicker,

                labels = labels,

                leadImage = leadImage,

                source = source,

                summary = summary,

                tracking = tracking,

                articleBookmark = articleBookmark,

                authorImage = authorImage,

                category = category ?: throw Util.missingProperty("category", "category", reader),

                clickUrl = clickUrl,
            )
        } else {
            // Reflectively invoke the synthetic constructor that fills in
            // the defaults for the masked parameters
            var localConstructor: Constructor<ApiTeaser>? = this.cachedConstructor

            // Only the first parse without type pays for the reflection lookup; later parses reuse
            // the cached constructor.
            if (localConstructor == null) {
                // Eighteen entries: the sixteen property types in declaration order, then the
                // primitive int for the mask and Moshi's marker class. If ApiTeaser's parameters
                // change, this list must change too, or getDeclaredConstructor throws
                // NoSuchMethodException.
                val paramTypes =
                    Array<Class<*>>(18) {
                        when (it) {
                            0 -> String::class.java
                            1 -> ApiReference::class.java
                            2 -> String::class.java
                            3 -> Date::class.java
                            in 4..6 -> String::class.java
                            7 -> ApiLabels::class.java
                            8 -> ApiImage::class.java
                            in 9..10 -> String::class.java
                            11 -> ApiTracking::class.java
                            12 -> ApiBookmark::class.java
                            13 -> ApiImage::class.java
                            in 14..15 -> String::class.java
                            16 -> java.lang.Integer.TYPE
                            17 -> Util.DEFAULT_CONSTRUCTOR_MARKER
                            else -> null
                        }!!
                    }
                localConstructor =
                    ApiTeaser::class.java.getDeclaredConstructor(*paramTypes).also {
                        this.cachedConstructor = it
                    }
            }
            // type is passed as null, and because bit 0 of mask0 is still set, the constructor
            // uses its default instead. The final null fills the marker slot. Required properties
            // are checked on both paths.
            return localConstructor.newInstance(
                type,
                reference ?: throw Util.missingProperty("reference", "reference", reader),
                size ?: throw Util.missingProperty("size", "size", reader),
                publicationDateTime ?: throw Util.missingProperty("publicationDateTime", "publicationDateTime", reader),
                byline,
                headline ?: throw Util.missingProperty("headline", "headline", reader),
                kicker,
                labels,
                leadImage,
                source,
                summary,
                tracking,
                articleBookmark,
                authorImage,
                category ?: throw Util.missingProperty("category", "category", reader),
                clickUrl,
                mask0,
                null,
            )
        }
    }

    /**
     * Nullable values go through their adapters, so whether a null pair appears in the output
     * depends on the writer's serializeNulls setting.
     */
    override fun toJson(
        writer: JsonWriter,
        value_: ApiTeaser?,
    ) {
        // A null teaser is rejected; callers that need one wrap this adapter with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("reference")
        referenceAdapter.toJson(writer, value_.reference)
        writer.name("size")
        stringAdapter.toJson(writer, value_.size)
        writer.name("publicationDateTime")
        dateAdapter.toJson(writer, value_.publicationDateTime)
        writer.name("byline")
        nullableStringAdapter.toJson(writer, value_.byline)
        writer.name("headline")
        stringAdapter.toJson(writer, value_.headline)
        writer.name("kicker")
        nullableStringAdapter.toJson(writer, value_.kicker)
        writer.name("labels")
        labelsAdapter.toJson(writer, value_.labels)
        writer.name("leadImage")
        imageAdapter.toJson(writer, value_.leadImage)
        writer.name("source")
        nullableStringAdapter.toJson(writer, value_.source)
        writer.name("summary")
        nullableStringAdapter.toJson(writer, value_.summary)
        writer.name("tracking")
        trackingAdapter.toJson(writer, value_.tracking)
        writer.name("articleBookmark")
        bookmarkAdapter.toJson(writer, value_.articleBookmark)
        writer.name("authorImage")
        imageAdapter.toJson(writer, value_.authorImage)
        writer.name("category")
        stringAdapter.toJson(writer, value_.category)
        writer.name("clickUrl")
        nullableStringAdapter.toJson(writer, value_.clickUrl)
        writer.endObject()
    }

    /**
     * Capacity 31 is the exact length: 21 characters for "GeneratedJsonAdapter(", 9 for
     * "ApiTeaser" and 1 for ")".
     */
    override fun toString(): String = buildString(31) { append("GeneratedJsonAdapter(").append("ApiTeaser").append(')') }
}
