/*
 * Reads and writes ApiContentItem JSON by hand for Moshi. fromJson keeps every field in a nullable
 * local and matches each key against a fixed option table. Once the object has been closed it
 * enforces which fields are required. toJson writes the same eight keys in the same order through
 * the same child adapters, so a written item can be read back.
 */
package de.fenvatec.szapp.widget.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import de.fenvatec.szapp.core.shared.data.model.ApiBookmark
import de.fenvatec.szapp.core.shared.data.model.ApiReference

class ApiContentItemJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiContentItem>() {
    /**
     * Each key's index in this list is the number the when branches in fromJson switch on.
     * Reordering or inserting a key without renumbering those branches sends values to the wrong
     * field.
     */
    private val options = JsonReader.Options.of("kicker", "headline", "imageUri",
        "imageCaption", "isBrandPlus", "isBookmarked", "reference", "bookmark")

    /**
     * One nullable String adapter serves kicker, imageUri and imageCaption. The required headline
     * uses its own non-null-typed adapter instead.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "kicker")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "headline")
    /**
     * The primitive boolean type decodes both flags, and fromJson null-checks each result
     * separately.
     */
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "isBrandPlus")
    private val referenceAdapter = moshi.adapter<ApiReference>(ApiReference::class.java, emptySet(), "reference")
    private val bookmarkAdapter = moshi.adapter<ApiBookmark>(ApiBookmark::class.java, emptySet(), "bookmark")

    /**
     * Every local starts as null to mean "not seen yet". If a key repeats, the last value wins.
     */
    override fun fromJson(reader: JsonReader): ApiContentItem {
        var kicker: String? = null
        var headline: String? = null
        var imageUri: String? = null
        var imageCaption: String? = null
        var isBrandPlus: Boolean? = null
        var isBookmarked: Boolean? = null
        var reference: ApiReference? = null
        var bookmark: ApiBookmark? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> kicker = nullableStringAdapter.fromJson(reader)
                // A headline that is present but JSON null fails here with unexpectedNull. A
                // headline that is missing entirely fails later with missingProperty.
                1 -> headline = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("headline", "headline", reader)
                2 -> imageUri = nullableStringAdapter.fromJson(reader)
                3 -> imageCaption = nullableStringAdapter.fromJson(reader)
                4 -> isBrandPlus = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isBrandPlus", "isBrandPlus", reader)
                5 -> isBookmarked = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isBookmarked", "isBookmarked", reader)
                6 -> reference = referenceAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("reference", "reference", reader)
                // The bookmark may be null or missing, and both cases leave the field null without
                // an error.
                7 -> bookmark = bookmarkAdapter.fromJson(reader)
                -1 -> {
                    // A name that is not in options, for example "extra", is skipped together with
                    // its whole value, so unknown keys do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // The required fields are checked only after endObject. The object must therefore be well
        // formed before a missing headline, isBrandPlus, isBookmarked or reference is reported.
        return ApiContentItem(
            kicker = kicker,
            headline = headline ?: throw Util.missingProperty("headline", "headline", reader),
            imageUri = imageUri,
            imageCaption = imageCaption,
            isBrandPlus = isBrandPlus ?: throw Util.missingProperty("isBrandPlus", "isBrandPlus", reader),
            isBookmarked = isBookmarked ?: throw Util.missingProperty("isBookmarked", "isBookmarked", reader),
            reference = reference ?: throw Util.missingProperty("reference", "reference", reader),
            bookmark = bookmark
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiContentItem?) {
        // A null value is rejected, so callers needing null output must use nullSafe() as the
        // message says.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("kicker")
        nullableStringAdapter.toJson(writer, value.kicker)
        writer.name("headline")
        stringAdapter.toJson(writer, value.headline)
        writer.name("imageUri")
        nullableStringAdapter.toJson(writer, value.imageUri)
        writer.name("imageCaption")
        nullableStringAdapter.toJson(writer, value.imageCaption)
        writer.name("isBrandPlus")
        booleanAdapter.toJson(writer, value.isBrandPlus)
        writer.name("isBookmarked")
        booleanAdapter.toJson(writer, value.isBookmarked)
        writer.name("reference")
        referenceAdapter.toJson(writer, value.reference)
        writer.name("bookmark")
        bookmarkAdapter.toJson(writer, value.bookmark)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiContentItem)"
}
