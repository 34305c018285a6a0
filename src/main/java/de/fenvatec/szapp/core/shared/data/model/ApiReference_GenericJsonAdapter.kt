/*
 * Reads and writes ApiReference.Generic, whose type and uri are required strings and whose
 * contentType may be null or absent. fromJson tracks in a bit mask whether contentType appeared.
 * If it did, the primary constructor is called. Otherwise the default-argument constructor is
 * looked up by reflection, cached, and invoked with the mask, so contentType takes its declared
 * default of null.
 */
package de.fenvatec.szapp.core.shared.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiReference_GenericJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiReference.Generic>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "contentType", "uri")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "type")
    /**
     * This is a nullable adapter, so a JSON null for contentType is accepted, unlike for type and
     * uri.
     */
    private val contentTypeAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "contentType")

    /**
     * Volatile so that a constructor cached by one thread is seen by others. It stays null until
     * the first read that lacks contentType.
     */
    @Volatile
    private var constructorRef: Constructor<ApiReference.Generic>? = null

    override fun toJson(writer: JsonWriter, value: ApiReference.Generic?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("contentType")
        // The contentType name is written even when the value is null; the writer's null handling
        // decides whether that member reaches the output.
        contentTypeAdapter.toJson(writer, value.contentType)
        writer.name("uri")
        stringAdapter.toJson(writer, value.uri)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): ApiReference.Generic {
        var type: String? = null
        var contentType: String? = null
        var uri: String? = null
        // Bit 1 is cleared once contentType has been read, so its default must not be applied
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    type = stringAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }
                1 -> {
                    contentType = contentTypeAdapter.fromJson(reader)
                    // The bit is cleared even when the value read is null, because an explicit
                    // null counts as present.
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    uri = stringAdapter.fromJson(reader)
                    if (uri == null) {
                        throw Util.unexpectedNull("uri", "uri", reader)
                    }
                }
            }
        }
        reader.endObject()
        // mask0 starts at -1 with every bit set. Clearing bit 1 gives -1 and (2).inv() = -3, so -3
        // means contentType was present and no default is needed.
        if (mask0 == -3) {
            return ApiReference.Generic(
                type = type ?: throw Util.missingProperty("type", "type", reader),
                contentType = contentType,
                uri = uri ?: throw Util.missingProperty("uri", "uri", reader)
            )
        }
        // contentType was absent: go through the synthetic defaults constructor
        val localConstructor: Constructor<ApiReference.Generic> = this.constructorRef
            ?: ApiReference.Generic::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Here the mask is still -1, so the bit for contentType is set and its default applies.
        // The trailing null fills the marker parameter. The required fields are still checked
        // before the call.
        return localConstructor.newInstance(
            type ?: throw Util.missingProperty("type", "type", reader),
            contentType,
            uri ?: throw Util.missingProperty("uri", "uri", reader),
            mask0,
            null
        )
    }

    override fun toString(): String {
        return buildString(42) { append("GeneratedJsonAdapter(ApiReference.Generic)") }
    }
}
