/*
 * Turns a JSON image object into ApiImage and back, with one delegate adapter per property taken
 * from the Moshi instance at construction. fromJson walks the object's keys, matches each against
 * options by position and hands the value to that property's adapter. The required type and
 * sources are checked once the object ends. toJson writes the four names in a fixed order, each
 * followed by its adapter's output.
 */
package de.fenvatec.szapp.core.shared.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

/**
 * Adapter for ApiImage, in the shape Moshi's code generator writes for @JsonClass types.
 */
class ApiImageJsonAdapter(moshi: Moshi) : JsonAdapter<ApiImage>() {
    /**
     * The position of each name is the index selectName returns, so the branches in fromJson must
     * keep this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("type", "sources", "caption", "copyrightNotice")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    private val sourcesAdapter: JsonAdapter<List<ApiImageSource>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ApiImageSource::class.java),
        emptySet(),
        "sources"
    )

    private val captionAdapter: JsonAdapter<ApiText?> = moshi.adapter(ApiText::class.java, emptySet(), "caption")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "copyrightNotice")

    override fun toString(): String = "GeneratedJsonAdapter(ApiImage)"

    override fun fromJson(reader: JsonReader): ApiImage {
        var type: String? = null
        var sources: List<ApiImageSource>? = null
        var caption: ApiText? = null
        var copyrightNotice: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> type = stringAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type", reader)
                1 -> sources = sourcesAdapter.fromJson(reader) ?: throw unexpectedNull("sources", "sources", reader)
                2 -> caption = captionAdapter.fromJson(reader)
                3 -> copyrightNotice = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // selectName returns -1 without consuming the name, so both the name and the
                    // value of an unknown key are skipped here.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiImage(
            type = type ?: throw missingProperty("type", "type", reader),
            sources = sources ?: throw missingProperty("sources", "sources", reader),
            caption = caption,
            copyrightNotice = copyrightNotice,
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiImage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("sources")
        sourcesAdapter.toJson(writer, value_.sources)
        writer.name("caption")
        captionAdapter.toJson(writer, value_.caption)
        writer.name("copyrightNotice")
        nullableStringAdapter.toJson(writer, value_.copyrightNotice)
        writer.endObject()
    }
}
