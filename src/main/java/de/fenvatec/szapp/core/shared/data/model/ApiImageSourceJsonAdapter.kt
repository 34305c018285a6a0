/*
 * Reads and writes ApiImageSource as a JSON object whose href, width and height are all required.
 * fromJson matches each name to an options index, stores the value in a nullable local and skips
 * any other name. After the closing brace it throws missingProperty for the first absent field,
 * checking href, width, height in order. toJson writes the three names in that same order.
 */
package de.fenvatec.szapp.core.shared.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiImageSourceJsonAdapter(moshi: Moshi) : JsonAdapter<ApiImageSource>() {

    private val options: JsonReader.Options = JsonReader.Options.of("href", "width", "height")

    private val hrefAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "href")

    /**
     * Shared by width and height; the "width" label only names the field in Moshi's lookup errors.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "width")

    /**
     * Example: {"width":640,"extra":true,"href":"a.jpg"} sets width 640, skips extra, sets href
     * and then fails on the missing height; adding "height":480 yields ApiImageSource("a.jpg",
     * 640, 480).
     */
    override fun fromJson(reader: JsonReader): ApiImageSource {
        var href: String? = null
        var width: Int? = null
        var height: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    href =
                        hrefAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("href", "href", reader)
                // A JSON null for width or height throws unexpectedNull at once, before the rest
                // of the object is read.
                1 ->
                    width =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("width", "width", reader)
                2 ->
                    height =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("height", "height", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return ApiImageSource(
            href = href ?: throw Util.missingProperty("href", "href", reader),
            width = width ?: throw Util.missingProperty("width", "width", reader),
            height = height ?: throw Util.missingProperty("height", "height", reader),
        )
    }

    /**
     * value must not be null; wrap this adapter with nullSafe() to write a null.
     */
    override fun toJson(writer: JsonWriter, value: ApiImageSource?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("href")
        hrefAdapter.toJson(writer, value.href)
        writer.name("width")
        intAdapter.toJson(writer, value.width)
        writer.name("height")
        intAdapter.toJson(writer, value.height)
        writer.endObject()
    }

    /**
     * 36 is the initial capacity and equals the length of GeneratedJsonAdapter(ApiImageSource).
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter").append('(').append("ApiImageSource").append(')')
    }
}
