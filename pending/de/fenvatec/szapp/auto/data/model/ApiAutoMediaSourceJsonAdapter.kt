/*
 * Reads and writes ApiAutoMediaSource as a JSON object with the keys type, url and format, all
 * handled by one String adapter. When type is present the object is built directly. Otherwise a
 * cached reflective constructor with a bit mask lets the declared default for type apply.
 */
package de.fenvatec.szapp.auto.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

import java.lang.reflect.Constructor

internal class ApiAutoMediaSourceJsonAdapter : JsonAdapter<ApiAutoMediaSource> {
    /**
     * This order fixes the selectName results: 0 for type, 1 for url, 2 for format.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "url", "format")
    private val stringAdapter: JsonAdapter<String>

    /**
     * Filled on the first parse that lacks type and reused after that; volatile makes the stored
     * constructor visible across threads.
     */
    @Volatile
    private var constructorRef: Constructor<ApiAutoMediaSource>? = null

    public constructor(moshi: Moshi) : super() {
        this.stringAdapter = moshi.adapter(String::class.java, emptySet(), "type")
    }

    public override fun toJson(writer: JsonWriter, value_: ApiAutoMediaSource?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        this.stringAdapter.toJson(writer, value_.type)
        writer.name("url")
        this.stringAdapter.toJson(writer, value_.url)
        writer.name("format")
        this.stringAdapter.toJson(writer, value_.format)
        writer.endObject()
    }

    public override fun fromJson(reader: JsonReader): ApiAutoMediaSource {
        val __type_mask: Int
        var __type: String? = null
        var url: String? = null
        var format: String? = null
        reader.beginObject()
        // Bit 0 stands for type; -1 leaves it set, which means use the default.
        var mask0: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    val _result: String = this.stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)
                    __type = _result
                    // -1 and -2 gives -2, marking type as supplied.
                    mask0 = mask0 and -2
                }
                1 -> url = this.stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("url", "url", reader)
                2 -> format = this.stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("format", "format", reader)
            }
        }
        reader.endObject()
        // Example: {"url":"u","format":"f"} leaves the mask at -1 and takes the reflective path,
        // while adding "type":"x" makes it -2 and builds the object directly with type x.
        if (mask0 == -2) {
            val url_: String = url
                ?: throw Util.missingProperty("url", "url", reader)
            val format_: String = format
                ?: throw Util.missingProperty("format", "format", reader)
            return ApiAutoMediaSource(
                    type = __type as String,
                    url = url_,
                    format = format_
                )
        }
        // "type" was absent: use the synthetic constructor so its default value applies
        __type_mask = mask0
        var localConstructor: Constructor<ApiAutoMediaSource>? = this.constructorRef
        if (localConstructor == null) {
            // Three String parameters for type, url and format, then the Int mask and the marker
            // type, matching the Kotlin default-argument constructor.
            localConstructor = ApiAutoMediaSource::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            this.constructorRef = localConstructor
        }
        val urlNotNull: String = url ?: throw Util.missingProperty("url", "url", reader)
        val formatNotNull: String = format ?: throw Util.missingProperty("format", "format", reader)
        // __type is null here but ignored because bit 0 is set; url and format must still be
        // present, or missingProperty is thrown.
        return localConstructor.newInstance(__type, urlNotNull, formatNotNull, __type_mask, null)
    }

    public override fun toString(): String {
        return "GeneratedJsonAdapter(ApiAutoMediaSource)"
    }
}
