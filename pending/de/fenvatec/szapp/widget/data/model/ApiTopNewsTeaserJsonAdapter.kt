/*
 * Reads and writes ApiTopNewsTeaser as a JSON object through Moshi, using per-field adapters
 * obtained once from the Moshi instance at construction. fromJson collects fields in any order
 * into nullable locals and throws for required fields that are absent or null. It then builds the
 * object directly, or, when type was not read, through Kotlin's synthetic defaults constructor so
 * that type gets its declared default. toJson writes the seven keys in a fixed order.
 */
package de.fenvatec.szapp.widget.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import de.fenvatec.szapp.core.shared.data.model.ApiBookmark
import de.fenvatec.szapp.core.shared.data.model.ApiImage
import de.fenvatec.szapp.core.shared.data.model.ApiReference
import de.fenvatec.szapp.news.teaser.data.model.ApiLabels

import java.lang.reflect.Constructor

class ApiTopNewsTeaserJsonAdapter(moshi: Moshi) : JsonAdapter<ApiTopNewsTeaser>() {
    /**
     * Names are matched by position: selectName returns 0 for type through 6 for bookmark, and the
     * when in fromJson relies on that order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("type", "reference", "headline", "kicker", "labels", "leadImage",
            "bookmark")

    /**
     * Serves both type and headline, since both are non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "type")

    private val referenceAdapter: JsonAdapter<ApiReference> = moshi.adapter(ApiReference::class.java,
        emptySet(), "reference")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "kicker")

    private val labelsAdapter: JsonAdapter<ApiLabels?> = moshi.adapter(ApiLabels::class.java,
        emptySet(), "labels")

    private val leadImageAdapter: JsonAdapter<ApiImage?> = moshi.adapter(ApiImage::class.java,
        emptySet(), "leadImage")

    private val bookmarkAdapter: JsonAdapter<ApiBookmark> = moshi.adapter(ApiBookmark::class.java,
        emptySet(), "bookmark")

    /**
     * Filled by the first decode that lacks type. Concurrent first calls may each look the
     * constructor up, and any one of the equal results may be kept.
     */
    @Volatile
    private var constructorCache: Constructor<ApiTopNewsTeaser>? = null

    override fun toJson(writer: JsonWriter, value_: ApiTopNewsTeaser?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        // Every key is named even when its value is null; whether nulls appear in the output
        // depends on the writer's settings.
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("reference")
        referenceAdapter.toJson(writer, value_.reference)
        writer.name("headline")
        stringAdapter.toJson(writer, value_.headline)
        writer.name("kicker")
        nullableStringAdapter.toJson(writer, value_.kicker)
        writer.name("labels")
        labelsAdapter.toJson(writer, value_.labels)
        writer.name("leadImage")
        leadImageAdapter.toJson(writer, value_.leadImage)
        writer.name("bookmark")
        bookmarkAdapter.toJson(writer, value_.bookmark)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): ApiTopNewsTeaser {
        var type: String? = null
        var reference: ApiReference? = null
        var headline: String? = null
        var kicker: String? = null
        var labels: ApiLabels? = null
        var leadImage: ApiImage? = null
        var bookmark: ApiBookmark? = null
        // Bit 0 stands for the defaulted type parameter. Starting from -1, with all bits set,
        // means every default applies until its field is read.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown names yield -1 and are skipped together with their values; a repeated key
            // overwrites the earlier value.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
                        reader)
                    // -1 and 0xfffffffe gives 0xfffffffe, which clears bit 0 so that type's
                    // default is not used.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                // An explicit JSON null for a required field fails here with unexpectedNull, while
                // an absent field fails later with missingProperty.
                1 -> reference = referenceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reference", "reference", reader)
                2 -> headline = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("headline", "headline", reader)
                3 -> kicker = nullableStringAdapter.fromJson(reader)
                4 -> labels = labelsAdapter.fromJson(reader)
                5 -> leadImage = leadImageAdapter.fromJson(reader)
                6 -> bookmark = bookmarkAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("bookmark", "bookmark", reader)
            }
        }
        reader.endObject()
        // The cast cannot fail because bit 0 is cleared only after a non-null type was read.
        if (mask0 == 0xfffffffe.toInt()) {
            // Every defaulted parameter was read, so the primary constructor can be called directly.
            return ApiTopNewsTeaser(
                type = type as String,
                reference = reference ?: throw Util.missingProperty("reference", "reference",
                    reader),
                headline = headline ?: throw Util.missingProperty("headline", "headline", reader),
                kicker = kicker,
                labels = labels,
                leadImage = leadImage,
                bookmark = bookmark ?: throw Util.missingProperty("bookmark", "bookmark", reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            var localConstructor = this.constructorCache
            if (localConstructor == null) {
                localConstructor = ApiTopNewsTeaser::class.java.getDeclaredConstructor(
                    String::class.java, ApiReference::class.java, String::class.java,
                    String::class.java, ApiLabels::class.java, ApiImage::class.java,
                    ApiBookmark::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    this.constructorCache = it
                }
            }
            // Arguments are evaluated before the call, so a missing required field throws before
            // construction. The trailing mask tells the constructor to default type, and the null
            // fills the marker parameter.
            return localConstructor.newInstance(
                type,
                reference ?: throw Util.missingProperty("reference", "reference", reader),
                headline ?: throw Util.missingProperty("headline", "headline", reader),
                kicker,
                labels,
                leadImage,
                bookmark ?: throw Util.missingProperty("bookmark", "bookmark", reader),
                mask0,
                null
            )
        }
    }

    /**
     * 38 is the exact length: 21 for the prefix, 16 for the class name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("ApiTopNewsTeaser").append(')')
    }
}
