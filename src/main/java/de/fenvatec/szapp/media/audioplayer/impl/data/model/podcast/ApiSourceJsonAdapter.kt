/*
 * Converts between JSON objects and ApiSource values with Moshi. fromJson reads the object once,
 * matches each name against options and decodes values through three shared delegate adapters. It
 * then builds ApiSource in one of two ways: through the plain constructor, or, when "type" was
 * absent, through a constructor found by reflection that fills in defaults from a bit mask. That
 * constructor is cached in constructorRef. toJson writes the five properties back in a fixed
 * order.
 */
package de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiSourceJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiSource>() {
    /**
     * Order matters: selectName returns the position in this list, so "type" is 0 and "url" is 4,
     * matching the branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "type",
            "duration",
            "format",
            "size",
            "url",
        )

    /**
     * Shared by the type, format and url properties, both when reading and when writing.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(
            String::class.java,
            emptySet(),
            "type",
        )

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter<Long>(
            Long::class.javaPrimitiveType!!,
            emptySet(),
            "duration",
        )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter<Int>(
            Int::class.javaPrimitiveType!!,
            emptySet(),
            "size",
        )

    /**
     * Looked up on the first read that lacks "type" and reused after that; being volatile, other
     * threads see it once it is set, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ApiSource>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ApiSource)"

    /**
     * Null values for any key throw unexpectedNull, and a missing duration, format, size or url
     * throws missingProperty. Unknown keys are skipped, and a key repeated in the input keeps its
     * last value.
     */
    override fun fromJson(reader: JsonReader): ApiSource {
        var type: String? = null
        var duration: Long? = null
        var format: String? = null
        var size: Int? = null
        var url: String? = null
        // Bit mask of constructor parameters that were not read and keep their default.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("type", "type", reader)
                    // Clears bit 0, the slot of "type"; for example, -1 (all bits set) becomes
                    // 0xfffffffe, the value checked after the loop.
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> duration =
                    longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("duration", "duration", reader)

                2 -> format =
                    stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("format", "format", reader)

                3 -> size =
                    intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("size", "size", reader)

                4 -> url =
                    stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("url", "url", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only bit 0 is ever cleared, so this holds exactly when "type" was read. The cast below
        // cannot fail, because that branch throws rather than store null.
        if (mask == 0xfffffffe.toInt()) {
            return ApiSource(
                type = type as String,
                duration =
                    duration ?: throw Util
                        .missingProperty("duration", "duration", reader),
                format = format ?: throw Util.missingProperty("format", "format", reader),
                size = size ?: throw Util.missingProperty("size", "size", reader),
                url = url ?: throw Util.missingProperty("url", "url", reader),
            )
        }
        // "type" was absent, so the default-arguments constructor supplies it.
        val localConstructor: Constructor<ApiSource> =
            this.constructorRef
                ?: ApiSource::class.java
                    .getDeclaredConstructor(
                        String::class.java,
                        Long::class.javaPrimitiveType,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
        // Here type is still null; bit 0 set in mask tells the constructor to use the default for
        // that parameter, and the trailing null fills the marker parameter.
        return localConstructor.newInstance(
            type,
            duration ?: throw Util.missingProperty("duration", "duration", reader),
            format ?: throw Util.missingProperty("format", "format", reader),
            size ?: throw Util.missingProperty("size", "size", reader),
            url ?: throw Util.missingProperty("url", "url", reader),
            mask,
            null,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: ApiSource?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All five properties are written, in the same order as options.
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)

        writer.name("duration")
        longAdapter.toJson(writer, value.duration)

        writer.name("format")
        stringAdapter.toJson(writer, value.format)

        writer.name("size")
        intAdapter.toJson(writer, value.size)

        writer.name("url")
        stringAdapter.toJson(writer, value.url)

        writer.endObject()
    }
}
